/*
 * Reassembles Ogg packets from pages read through a seekable input. A page header supplies the
 * lacing values, readLacingValue sums consecutive segment sizes into one packet length, and
 * readPacket appends those bytes to a scratch buffer until a packet ends. packetPageIndex keeps
 * the next segment within the current page across calls, with -1 meaning a new header must be
 * read. continuedPacket marks that the buffer holds a finished packet; the next call clears it and
 * empties the buffer. A second constructor stores a detection's header object and result points in
 * the same fields, as the Aztec reader reads them.
 */
package app.decode;

import app.decode.data.PageHeaderBase;
import app.extractor.SeekableInput;
import app.ogg.PageHeader;
import app.scan.ResultPoint;
import app.util.Assertions;
import app.util.ScratchBuffer;

import java.io.EOFException;
import java.io.IOException;

public final class OggPacketReader {
    public final Object pageHeader;
    public final Object scratch;
    public int packetPageIndex;
    public boolean continuedPacket;
    public int segmentIndex;

    public OggPacketReader() {
        this.pageHeader = new PageHeader();
        // 65025 is 255 segments of 255 bytes, the most one page can carry; ensureCapacity grows
        // the buffer when a packet spans pages.
        this.scratch = new ScratchBuffer(0, new byte[65025]);
        // -1 means no page is open, so the first readPacket starts by reading a header.
        this.packetPageIndex = -1;
    }

    // Second use of the same class: holds a detection result (matrix and result points).
    public OggPacketReader(PageHeaderBase pageHeader, ResultPoint[] resultPoints, boolean continuedPacket,
                           int packetPageIndex, int segmentIndex) {
        this.pageHeader = pageHeader;
        this.scratch = resultPoints;
        this.continuedPacket = continuedPacket;
        this.packetPageIndex = packetPageIndex;
        this.segmentIndex = segmentIndex;
    }

    // Sums lacing values from the given segment until one is below 255.
    public int readLacingValue(int offset) {
        int lacingValue;
        // segmentIndex ends up holding how many segments were consumed, which readPacket adds to
        // the start index; lacing values 255, 255, 10 from offset 0 give 520 and segmentIndex 3.
        this.segmentIndex = 0;
        int total = 0;
        do {
            int index = this.segmentIndex;
            // Running out of segments stops the sum even after a 255, so a packet continuing on
            // the next page returns only this page's part.
            if (offset + index >= ((PageHeader) this.pageHeader).pageSegmentCount) {
                return total;
            }
            int[] lacingValues = ((PageHeader) this.pageHeader).lacingValues;
            this.segmentIndex = index + 1;
            lacingValue = lacingValues[offset + index];
            total += lacingValue;
        } while (lacingValue == 255);
        return total;
    }

    public boolean readPacket(SeekableInput seekableInput) throws IOException {
        int bytesToSkip;
        Assertions.checkArgument(seekableInput != null);
        boolean continued = this.continuedPacket;
        Object buffer = this.scratch;
        // The packet finished on the previous call has been handed over by now, so the buffer is
        // emptied before the next one is collected.
        if (continued) {
            this.continuedPacket = false;
            ((ScratchBuffer) buffer).reset(0);
        }
        while (!this.continuedPacket) {
            int pageIndex = this.packetPageIndex;
            Object header = this.pageHeader;
            if (pageIndex < 0) {
                if (!((PageHeader) header).populate(seekableInput, -1L)) {
                    return false;
                }
                if (!((PageHeader) header).readPageHeader(seekableInput, true)) {
                    return false;
                }
                int headerSize = ((PageHeader) header).headerSize;
                // Header flag bit 1 marks a page that continues a packet from the page before;
                // with an empty buffer that tail has no start, so its segments are skipped along
                // with the header.
                if ((((PageHeader) header).flags & 1) == 1 && ((ScratchBuffer) buffer).limit == 0) {
                    bytesToSkip = readLacingValue(0) + headerSize;
                    pageIndex = this.segmentIndex;
                } else {
                    bytesToSkip = headerSize;
                    pageIndex = 0;
                }
                try {
                    // A short input ends reading with false rather than an exception.
                    seekableInput.skipFully(bytesToSkip);
                } catch (EOFException e) {
                    return false;
                }
                this.packetPageIndex = pageIndex;
            }
            // With lacing values 100, 255, 20 and index 0 this gives size 100 and segmentEnd 1;
            // the next pass gives size 275 and segmentEnd 3.
            int packetSize = readLacingValue(this.packetPageIndex);
            int segmentEnd = this.packetPageIndex + this.segmentIndex;
            // A zero-length run adds nothing and leaves the packet unfinished, so empty packets
            // are never returned.
            if (packetSize > 0) {
                ((ScratchBuffer) buffer).ensureCapacity(((ScratchBuffer) buffer).limit + packetSize);
                byte[] data = ((ScratchBuffer) buffer).data;
                int offset = ((ScratchBuffer) buffer).limit;
                try {
                    seekableInput.readFully(data, offset, packetSize, false);
                } catch (EOFException e) {
                    return false;
                }
                ((ScratchBuffer) buffer).setLimit(((ScratchBuffer) buffer).limit + packetSize);
                // A last segment below 255 ends the packet; exactly 255 means it goes on into the
                // next page.
                this.continuedPacket = ((PageHeader) header).lacingValues[segmentEnd + (-1)] != 255;
            }
            // Consuming the page's last segment sets -1, so the next pass reads a fresh page
            // header.
            if (segmentEnd == ((PageHeader) header).pageSegmentCount) {
                segmentEnd = -1;
            }
            this.packetPageIndex = segmentEnd;
        }
        return true;
    }
}
