/*
 * Tracking requests built on TrackEvent: identify, visitor-ID renewal, in-app message events, and
 * an action with caller-supplied parameters. Static helpers build each parameter map inside the
 * super call, because Java allows no instance code before super. Message types are mapped to event
 * names by messageEventName. Map insertion order follows the order of the put calls.
 */
package app.request;

import kotlin.Pair;
import kotlin.collections.MapsKt;

import json.JsonMaps;

import java.util.LinkedHashMap;
import java.util.Map;

import tracking.EventName;
import tracking.TrackEvent;

/**
 * Each constructor picks the action and builds the parameter map passed to TrackEvent. The last one
 * passes both through unchanged.
 */
public final class PluginApiRequest extends TrackEvent {

    /**
     * Codes 1 to 5 are the only message types messageEventName maps to a name; any other code
     * throws.
     */
    private static final int MESSAGE_TYPE_READY                  = 1;
    private static final int MESSAGE_TYPE_OPEN                   = 2;
    private static final int MESSAGE_TYPE_CLOSE                  = 3;
    private static final int MESSAGE_TYPE_CLICK                  = 4;
    private static final int MESSAGE_TYPE_SUPPRESSED             = 5;


    /**
     * identify のリクエスト
     *
     * @param token PUSH通知に使うトークン文字列
     * @param subscribe 購読する場合は true
     */
    public PluginApiRequest(final String token, boolean subscribe) {
        super(EventName.PluginNativeAppIdentify, identifyParams(token, subscribe));
    }

    /**
     * mask のビット 1 / 2 が立っている場合、newVisitorId / oldVisitorId を null として扱う
     */
    public PluginApiRequest(final int mask, final String newVisitorId, final String oldVisitorId) {
        super(
                EventName.NativeAppRenewVisitorId,
                visitorIdParams(mask, newVisitorId, oldVisitorId)
        );
    }

    public PluginApiRequest(final int type, final String campaignId, final String shortenId, Map<String, Object> eventParams) {
        // An unknown type throws inside messageName before TrackEvent is constructed, so no
        // request object is created.
        super(
                new EventName(messageName(type)),
                campaignParams(eventParams, campaignId, shortenId),
                null,
                null
        );
    }

    public PluginApiRequest(final EventName action, final Map pathParams) {
        super(action, pathParams);
    }

    /**
     * identify のパラメーター
     *
     * @param token PUSH通知に使うトークン文字列
     * @param subscribe 購読する場合は true
     * @return identifyのパラメーター
     */
    private static Map<String,Object> identifyParams(final String token, boolean subscribe) {
        // For example, (null, true) gives {subscribe=true}, while a non-null token adds fcm_token
        // after subscribe.
        final LinkedHashMap<String,Object> params = new LinkedHashMap<>(MapsKt.mapCapacity(1));
        MapsKt.putAll(params, new Pair[]{new Pair<>("subscribe", subscribe)});

        if (token != null) {
            params.put("fcm_token", token);
        }
        return params;
    }

    /**
     * For example, mask 1 with ("a", "b") gives {old_visitor_id=b}, and mask 3 gives an empty map.
     * Null IDs are left out rather than stored as null.
     */
    private static Map<String,Object> visitorIdParams(final int mask, String newVisitorIdValue, String oldVisitorIdValue) {
        if ((mask & 1) != 0) {
            newVisitorIdValue = null;
        }
        if ((mask & 2) != 0) {
            oldVisitorIdValue = null;
        }
        final Map<String,Object> params = new LinkedHashMap<>();
        if (newVisitorIdValue != null) {
            params.put("new_visitor_id", newVisitorIdValue);
        }
        if (oldVisitorIdValue != null) {
            params.put("old_visitor_id", oldVisitorIdValue);
        }
        return params;
    }

    /**
     * Adds nothing; all of the mapping lives in messageEventName.
     */
    private static String messageName(final int type) {
        return messageEventName(type);
    }

    private static String messageEventName(final int type) {
        switch (type) {
            case MESSAGE_TYPE_READY:    return "_message_ready";
            case MESSAGE_TYPE_OPEN:     return "message_open";
            case MESSAGE_TYPE_CLOSE:    return "message_close";
            case MESSAGE_TYPE_CLICK:    return "message_click";
            case MESSAGE_TYPE_SUPPRESSED:
                return "_message_suppressed";
        }

        // A type outside 1 to 5 reaches this line and throws NullPointerException instead of
        // returning a name.
        throw new NullPointerException();
    }

    private static Map<String,Object> campaignParams(Map<String,Object> eventParams, String campaignId, String shortenId) {
        final Map<String,Object> params;
        if (eventParams != null) {
            // toMutableMap copies, so the caller's eventParams map is never modified.
            params = MapsKt.toMutableMap(eventParams);
        } else {
            params = new LinkedHashMap<>();
        }
        // The two IDs are nested under a single "message" key and are not added at the top level.
        final Map<String,Object> message = MapsKt.mapOf(
                new Pair<String,Object>("campaign_id", campaignId),
                new Pair<String,Object>("shorten_id", shortenId)
        );
        final Map<String,Object> merge = MapsKt.mapOf(new Pair<String,Object>("message", message));
        final Map<String,Object> params2 = MapsKt.toMutableMap(params);
        JsonMaps.merge(params2, MapsKt.toMutableMap(merge));
        // putAll replaces existing keys, so any value in the merged copy overrides the original
        // entry with the same key.
        params.putAll(params2);

        return params;
    }

}
