/*
 * Bundles many unrelated two-argument functions into one class: kind, fixed at construction, picks
 * the branch of invoke. Each call casts both arguments to the types its branch expects, so a
 * caller must pair a kind with matching argument types or a ClassCastException follows. Branches
 * keep no state of their own between calls. Kind 1 changes the map held in its second argument,
 * and kinds 8 and 9 act on the renderer they receive.
 */
package app.form.observers;

import W.J_2;

import ab.q_2;

import android.location.Location;

import c1.p_2;

import java.util.List;
import java.util.Map;

import li.yapp.sdk.features.ar.presentation.YLMovieClipManager;
import li.yapp.sdk.features.ar.presentation.YLMovieClipRenderer;
import li.yapp.sdk.features.atom.presentation.entity.block.HorizontalScrollBlockViewBlueprint;
import li.yapp.sdk.features.form2.domain.entity.FormLayoutInfo;

import pc.q0_2;

import qb.n_2;

import rb.l_2;

import uc.v_2;

public final class FormFunction implements n_2 {
    public final int kind;

    public FormFunction(int i) {
        this.kind = i;
    }

    @Override // qb.n_2
    public final Object invoke(Object obj, Object obj2) {
        switch (this.kind) {
            case 0:
                FormLayoutInfo formLayoutInfo = (FormLayoutInfo) obj;
                // Any null along the way (layout info, page list, page or title) yields an empty
                // string rather than null. pageIndex must lie within the page list, because get is
                // called on it directly.
                int pageIndex = ((Integer) obj2).intValue();
                if (formLayoutInfo == null) {
                    return "";
                }
                List<FormLayoutInfo.Page> pages = formLayoutInfo.getPages();
                if (pages == null) {
                    return "";
                }
                FormLayoutInfo.Page page = pages.get(pageIndex);
                String title;
                return (page == null || (title = page.getTitle()) == null) ? "" : title;
            case 1:
                D0.b_2 receiver = (D0.b_2) obj;
                D0.e_2 holder = (D0.e_2) obj2;
                J_2 scatterMap = holder.Y;
                Object[] keys = scatterMap.b;
                Object[] values = scatterMap.c;
                long[] metadata = scatterMap.a;
                // Metadata holds one long per group of eight slots, and lastGroup is the final
                // group scanned. A length of 3 gives lastGroup 1, and any length below 2 skips the
                // walk entirely.
                int lastGroup = metadata.length - 2;
                // Entries are written straight into holder.X, so that map is updated in place and
                // also serves as the result.
                Map savedMap = holder.X;
                // walks every occupied slot, one group of eight slots per metadata word
                if (lastGroup >= 0) {
                    int group = 0;
                    while (true) {
                        long bits = metadata[group];
                        // Groups whose word fails this mask test are skipped without looking at
                        // their slots.
                        if ((~bits << 7 & bits & 0x8080808080808080L) != -9187201950435737472L) {
                            // Gives 8 for every group before lastGroup and 7 for lastGroup itself.
                            // With lastGroup 2, group 2 computes ~0 >>> 31 = 1, while group 1
                            // computes ~(-1) >>> 31 = 0.
                            int slotCount = 8 - (~(group - lastGroup) >>> 31);
                            for (int slot = 0; slot < slotCount; slot++) {
                                // The low byte of bits describes the current slot, and a value
                                // under 128 marks it as holding an entry. The shift below then
                                // brings the next slot's byte into place.
                                if ((0xffL & bits) < 128L) {
                                    // Group 1, slot 3 reads keys[11] and values[11].
                                    int index = (group << 3) + slot;
                                    Object key = keys[index];
                                    Map childMap = ((D0.g_2) values[index]).c();
                                    // An empty child map removes the key rather than storing an
                                    // empty entry.
                                    if (childMap.isEmpty()) {
                                        savedMap.remove(key);
                                    } else {
                                        savedMap.put(key, childMap);
                                    }
                                }
                                bits >>= 8;
                            }
                            // A short count only happens on lastGroup, so this ends the walk.
                            if (slotCount != 8) {
                                break;
                            }
                        }
                        if (group == lastGroup) {
                            break;
                        }
                        group++;
                    }
                }
                if (!savedMap.isEmpty()) {
                    return savedMap;
                }
                return null;
            case 2:
                D0.b_2 receiver2 = (D0.b_2) obj;
                return obj2;
            case 3:
                int itemIndex = ((Integer) obj).intValue();
                l_2.e((HorizontalScrollBlockViewBlueprint.Item) obj2, "item");
                return Integer.valueOf(itemIndex);
            case 4:
                // distanceTo measures in meters, so this is true when the two locations are under
                // 50 meters apart.
                return Boolean.valueOf(((Location) obj2).distanceTo((Location) obj) < 50.0f);
            case 5:
                ((Integer) obj).intValue();
                l_2.e((List) obj2, "<unused var>");
                return "";
            case 6:
                String acc = (String) obj;
                fb.f_2 accElement = (fb.f_2) obj2;
                l_2.e(acc, "acc");
                l_2.e(accElement, "element");
                // Folds elements into a comma-separated string: an empty acc with element b gives
                // b, and acc a with element b gives a, b.
                if (acc.length() != 0) {
                    return acc + ", " + accElement;
                }
                return accElement.toString();
            case 7:
                fb.h_2 context = (fb.h_2) obj;
                fb.f_2 contextElement = (fb.f_2) obj2;
                l_2.e(context, "acc");
                l_2.e(contextElement, "element");
                // Removes the element's key from the accumulator. If the result is identical to
                // fb.i_2.X, the element is returned alone.
                fb.h_2 remaining = context.i(contextElement.getKey());
                fb.i_2 emptyContext = fb.i_2.X;
                if (remaining == emptyContext) {
                    return contextElement;
                }
                // keeps the interceptor element outermost when combining
                fb.d_2 interceptorKey = fb.d_2.X;
                // With no fb.d_2.X entry, the element and the remainder are paired in an fb.b_2
                // with the element first.
                fb.e_2 interceptor = (fb.e_2) remaining.e(interceptorKey);
                if (interceptor == null) {
                    return new fb.b_2(contextElement, remaining);
                }
                fb.h_2 rest = remaining.i(interceptorKey);
                // With a match, the found value goes first and wraps the element, followed by any
                // remainder.
                return rest == emptyContext ? new fb.b_2(interceptor, contextElement) : new fb.b_2(interceptor, new fb.b_2(contextElement, rest));
            case 8:
                Integer clipId = (Integer) obj;
                YLMovieClipRenderer renderer = (YLMovieClipRenderer) obj2;
                YLMovieClipManager.Companion companion = YLMovieClipManager.Companion;
                l_2.e(clipId, "<unused var>");
                l_2.e(renderer, "movieClipRenderer");
                // The clip id is ignored; only the renderer is released.
                renderer.release();
                return q_2.a;
            case 9:
                Integer clipId2 = (Integer) obj;
                YLMovieClipRenderer renderer2 = (YLMovieClipRenderer) obj2;
                YLMovieClipManager.Companion companion2 = YLMovieClipManager.Companion;
                l_2.e(clipId2, "<unused var>");
                l_2.e(renderer2, "movieClipRenderer");
                renderer2.stop();
                return q_2.a;
            case 10:
                boolean flag = ((Boolean) obj).booleanValue();
                fb.f_2 flagElement = (fb.f_2) obj2;
                return Boolean.valueOf(flag);
            case 11:
                return ((fb.h_2) obj).A((fb.f_2) obj2);
            case 12:
                return ((fb.h_2) obj).A((fb.f_2) obj2);
            case 13:
                return Boolean.valueOf(l_2.a(obj, obj2));
            case 14:
                q_2 unitArg = (q_2) obj2;
                p_2.Z.invoke(obj);
                return q_2.a;
            case 15:
                int elementCount = ((Integer) obj).intValue();
                fb.f_2 countedElement = (fb.f_2) obj2;
                // Counting fold that adds one per element whatever the element is.
                return Integer.valueOf(elementCount + 1);
            case 16:
                fb.f_2 counterElement = (fb.f_2) obj2;
                if (!(counterElement instanceof q0_2)) {
                    return obj;
                }
                Integer count = obj instanceof Integer ? (Integer) obj : null;
                // A non-Integer accumulator counts as 1, so the first match yields 2. An Integer 3
                // becomes 4, and 0 returns the element itself.
                int countValue = count != null ? count.intValue() : 1;
                return countValue == 0 ? counterElement : Integer.valueOf(countValue + 1);
            case 17:
                q0_2 found = (q0_2) obj;
                fb.f_2 candidate = (fb.f_2) obj2;
                // Keeps the first q0_2 seen; once found is non-null, later candidates are ignored.
                return found == null ? candidate instanceof q0_2 ? (q0_2) candidate : null : found;
            default:
                v_2 value = (v_2) obj;
                fb.f_2 ignored = (fb.f_2) obj2;
                return value;
        }
    }
}
