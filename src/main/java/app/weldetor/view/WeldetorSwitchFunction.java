/*
 * One function object holds many unrelated single-argument mappings, and the mode passed to the
 * constructor selects which one runs. Most modes cast the argument to the type they expect, so a
 * wrong type throws ClassCastException. Each mode stores its value in result and returns it after
 * the switch, except mode 19, which returns directly. The mappings include link and stamp-entry
 * checks, unpacking of JSON feeds into domain objects, failure logging, alignment mapping, and
 * several fixed or pass-through results.
 */
package app.weldetor.view;

import K6.L7_2;

import android.widget.EditText;

import c1.M_2;

import com.newrelic.agent.android.instrumentation.LogInstrumentation;

import java.util.ArrayList;
import java.util.Iterator;

import kotlin.NoWhenBranchMatchedException;

import li.yapp.sdk.core.presentation.view.NavigationFragment;
import li.yapp.sdk.features.ar.domain.entity.YLARCoreAugmentedImageData;
import li.yapp.sdk.features.ar.presentation.viewmodel.YLARCoreAugmentedImageViewModel;
import li.yapp.sdk.features.atom.domain.entity.appearance.HorizontalAlignment;
import li.yapp.sdk.features.atom.domain.entity.appearance.Text;
import li.yapp.sdk.features.atom.presentation.entity.ViewBlueprint;
import li.yapp.sdk.features.coupon.presentation.viewmodel.YLCouponViewModel;
import li.yapp.sdk.features.ebook.data.api.YLBookJSON;
import li.yapp.sdk.features.ebook.domain.entity.PageListContentType;
import li.yapp.sdk.features.ebook.domain.entity.YLBookSeriesCell;
import li.yapp.sdk.features.ebook.domain.entity.YLBookSeriesData;
import li.yapp.sdk.features.ebook.domain.usecase.YLBookUseCase;
import li.yapp.sdk.features.form2.domain.entity.components.SelectComponentInfo;
import li.yapp.sdk.features.notification.data.api.YLNotificationJSON;
import li.yapp.sdk.features.notification.data.datasource.NotificationRemoteDataSource;
import li.yapp.sdk.features.notification.domain.entity.NotificationData;
import li.yapp.sdk.features.photo.data.YLPhotoRepository;
import li.yapp.sdk.features.photo.data.api.YLPhotoJSON;
import li.yapp.sdk.features.photo.domain.entity.YLPhotoCell;
import li.yapp.sdk.features.photo.domain.entity.YLPhotoInfo;
import li.yapp.sdk.features.weldetor.data.api.YLWeldetorJSON;
import li.yapp.sdk.features.weldetor.presentation.view.YLWeldetorFragment;
import li.yapp.sdk.misc.YLAmostyleUtil;
import li.yapp.sdk.model.gson.YLCommonFeed;
import li.yapp.sdk.model.gson.YLContent;
import li.yapp.sdk.model.gson.YLLink;
import li.yapp.sdk.model.gson.fragmented.YLAppJSON;

import s2.g0_2;

public final class WeldetorSwitchFunction implements qb.k_2 {

    // Selects which of the bundled functions this instance runs.
    public final int mode;

    public WeldetorSwitchFunction(int mode) {
        this.mode = mode;
    }

    @Override // qb.k_2
    public final Object invoke(Object obj) {
        Object result;
        // Several modes return ab.q_2.a, held in unit, instead of a computed value.
        ab.q_2 unit = ab.q_2.a;
        switch (this.mode) {
            case 0: {
                YLLink link = (YLLink) obj;
                // A null link gives a null type, which is still passed on to rb.l_2.a together
                // with "application/json".
                String type = link != null ? link.getType() : null;
                result = rb.l_2.a(type, "application/json");
                break;
            }
            case 1: {
                YLLink link = (YLLink) obj;
                String href = link != null ? link.href : null;
                // The result is true only for a non-null link whose href is non-null and
                // non-empty; an href of " " has length 1 and so still counts as present.
                if (href != null && href.length() != 0) {
                    result = true;
                    break;
                } else {
                    result = false;
                    break;
                }
            }
            // This is the same check as mode 0; the only extra step is reading
            // YLWeldetorFragment.Companion.
            case 2: {
                YLLink link = (YLLink) obj;
                YLWeldetorFragment.Companion companion = YLWeldetorFragment.Companion;
                String type = link != null ? link.getType() : null;
                result = rb.l_2.a(type, "application/json");
                break;
            }
            case 3: {
                YLWeldetorJSON.Entry entry = (YLWeldetorJSON.Entry) obj;
                // The && chain stops at the first false, so the stamp type is checked with
                // nc.p_2.k against "image/" and false only for a non-null entry, and src is read
                // only after that check passes.
                result = entry != null && nc.p_2.k(entry.getImage().getStamp().getType(), "image/", false)
                        && entry.getImage().getStamp().getSrc().length() > 0;
                break;
            }
            case 4:
                // The argument is ignored, and a new N8.b_2 built with 32 is returned on every
                // call.
                result = new N8.b_2(32);
                break;
            // Mode 5 ignores its argument and returns unit.
            case 5:
                result = unit;
                break;
            // Mode 6 only runs rb.l_2.e on the String under the name "it" before returning unit.
            case 6:
                rb.l_2.e((String) obj, "it");
                result = unit;
                break;
            case 7: {
                YLAppJSON appJson = (YLAppJSON) obj;
                NotificationRemoteDataSource.Companion companion = NotificationRemoteDataSource.Companion;
                rb.l_2.e(appJson, "it");
                // Returns the title field of the app JSON's feed.
                result = appJson.getFeed().title;
                break;
            }
            case 8: {
                // Modes 8 and 9 each return one nested part: the notification JSON's feed, or the
                // notification data's history.
                YLNotificationJSON notificationJson = (YLNotificationJSON) obj;
                NotificationRemoteDataSource.Companion companion = NotificationRemoteDataSource.Companion;
                rb.l_2.e(notificationJson, "it");
                result = notificationJson.getFeed();
                break;
            }
            case 9: {
                NotificationData notificationData = (NotificationData) obj;
                rb.l_2.e(notificationData, "it");
                result = notificationData.getNotificationHistory();
                break;
            }
            case 10: {
                Throwable throwable = (Throwable) obj;
                // Logs at error level under YLAmostyleUtil.TAG with a fixed message and the
                // throwable attached, then returns unit.
                LogInstrumentation.e(YLAmostyleUtil.TAG, "[sendUuid] UUID送信失敗", throwable);
                result = unit;
                break;
            }
            case 11: {
                Throwable throwable = (Throwable) obj;
                YLCouponViewModel.Companion companion = YLCouponViewModel.Companion;
                // A null throwable leaves stackTrace null; it is still passed to A.s_2.w with the
                // fixed prefix, and the result is logged at debug level under
                // YLCouponViewModel.TAG.
                String stackTrace = throwable != null ? L7_2.b(throwable) : null;
                String message = A.s_2.w("[startExpirationCountdownForEach][invokeOnCompletion] ", stackTrace);
                LogInstrumentation.d(YLCouponViewModel.TAG, message);
                result = unit;
                break;
            }
            case 12: {
                YLPhotoJSON photoJson = (YLPhotoJSON) obj;
                YLPhotoRepository.Companion companion = YLPhotoRepository.Companion;
                rb.l_2.e(photoJson, "it");
                YLCommonFeed feed = photoJson.getFeed();
                // The result of bb.s_2.m(elements) becomes the ArrayList's initial capacity, and
                // the entries are then walked in order, one cell per entry.
                Iterable elements = (Iterable) feed.entry;
                ArrayList<YLPhotoCell> cells = new ArrayList<>(bb.s_2.m(elements));
                for (YLPhotoJSON.Entry photoEntry : (Iterable<YLPhotoJSON.Entry>) elements) {
                    YLContent content = photoEntry.content;
                    // A missing content is replaced by a YLContent built as (null, null, null, 7,
                    // null), so every cell receives non-null content.
                    if (content == null) {
                        content = new YLContent(null, null, null, 7, null);
                    }
                    String title = photoEntry.title;
                    // Each cell uses only the entry's first link, at index 0.
                    cells.add(new YLPhotoCell(content, title, photoEntry.link.get(0)));
                }
                // The result keeps the feed's id and title and lists the cells in feed order.
                result = new YLPhotoInfo(feed.id, feed.title, cells);
                break;
            }
            case 13: {
                // Modes 13 and 14 behave the same: they run rb.l_2.e on the g0_2 value and return
                // unit.
                g0_2 value = (g0_2) obj;
                NavigationFragment.Companion companion = NavigationFragment.Companion;
                rb.l_2.e(value, "it");
                result = unit;
                break;
            }
            case 14: {
                g0_2 value = (g0_2) obj;
                NavigationFragment.Companion companion = NavigationFragment.Companion;
                rb.l_2.e(value, "it");
                result = unit;
                break;
            }
            case 15: {
                mc.i_2 sequence = (mc.i_2) obj;
                rb.l_2.e(sequence, "it");
                // Returns a fresh iterator from the mc.i_2 argument after the rb.l_2.e call.
                result = sequence.iterator();
                break;
            }
            case 16:
                // isInstance is false for null, so mode 16 gives false for null and true for an
                // EditText or any subclass of it; mode 17 gives true only for null.
                result = EditText.class.isInstance(obj);
                break;
            case 17:
                result = obj == null;
                break;
            case 18: {
                YLBookJSON bookJson = (YLBookJSON) obj;
                YLBookUseCase.Companion companion = YLBookUseCase.Companion;
                rb.l_2.e(bookJson, "json");
                // Each book feed entry becomes a YLBookSeriesCell with its title, content image
                // URL and link; YLBookSeriesData then receives the cells, the feed title and the
                // feed id, in that argument order.
                Iterable elements = (Iterable) bookJson.getFeed().entry;
                ArrayList<YLBookSeriesCell> cells = new ArrayList<>(bb.s_2.m(elements));
                Iterator it = elements.iterator();
                while (it.hasNext()) {
                    YLBookJSON.Entry bookEntry = (YLBookJSON.Entry) it.next();
                    cells.add(new YLBookSeriesCell(bookEntry.title, bookEntry.getContentImageUrl(), bookEntry.getUrlYLLink()));
                }
                result = new YLBookSeriesData(cells, bookJson.getFeed().title, bookJson.getFeed().id);
                break;
            }
            case 19: {
                YLARCoreAugmentedImageData imageData = (YLARCoreAugmentedImageData) obj;
                YLARCoreAugmentedImageViewModel.Companion companion = YLARCoreAugmentedImageViewModel.Companion;
                // Mode 19 returns at once and skips the shared return below; a null argument
                // throws NullPointerException at getContents.
                return imageData.getContents();
            }
            case 20: {
                fb.f_2 element = (fb.f_2) obj;
                // Narrows an fb.f_2 element to pc.r_2, giving null for any other type and for null
                // itself.
                result = element instanceof pc.r_2 ? (pc.r_2) element : null;
                break;
            }
            // Modes 21 and 22 unbox the Integer without using its value, so a null argument throws
            // NullPointerException; any other argument gives PageListContentType.IMAGE.
            case 21:
                ((Integer) obj).intValue();
                result = PageListContentType.IMAGE;
                break;
            case 22:
                ((Integer) obj).intValue();
                result = PageListContentType.IMAGE;
                break;
            case 23: {
                Text.Align align = (Text.Align) obj;
                rb.l_2.e(align, "textAlign");
                HorizontalAlignment alignment;
                // START maps to Left, CENTER to Center and END to Right; any other constant throws
                // NoWhenBranchMatchedException.
                switch (align) {
                    case START:
                        alignment = HorizontalAlignment.Left;
                        break;
                    case CENTER:
                        alignment = HorizontalAlignment.Center;
                        break;
                    case END:
                        alignment = HorizontalAlignment.Right;
                        break;
                    default:
                        throw new NoWhenBranchMatchedException();
                }
                result = alignment;
                break;
            }
            case 24: {
                SelectComponentInfo.Item item = (SelectComponentInfo.Item) obj;
                rb.l_2.e(item, "it");
                result = item.getName();
                break;
            }
            case 25: {
                ViewBlueprint viewBlueprint = (ViewBlueprint) obj;
                // Gives the blueprint's simple class name, so a subclass named CardBlueprint
                // yields "CardBlueprint"; a null blueprint gives the empty string.
                result = viewBlueprint != null ? viewBlueprint.getClass().getSimpleName() : null;
                if (result == null) {
                    result = "";
                }
                break;
            }
            case 26:
                // Returns the argument unchanged after a cast to y4.h_2, so null comes back as
                // null and a wrong type throws ClassCastException.
                result = (y4.h_2) obj;
                break;
            default: {
                // Any mode outside 0 to 26 casts its argument to M_2, which accepts null, and
                // returns unit without using the argument.
                M_2 argument = (M_2) obj;
                result = unit;
                break;
            }
        }
        return result;
    }
}
