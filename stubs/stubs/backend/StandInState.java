package stubs.backend;

import com.google.gson.JsonArray;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

/**
 * What the stand-in backend has been told since it started, kept in memory: per device its reads,
 * bookmarks, likes, tag preferences, district and delivered pushes; the poll votes; the inbox
 * feeds handed out; the push installations; and the analytics events uploaded. Not thread-safe
 * on its own: the server handles one request at a time against it.
 */
final class StandInState {

    /** One bookmark or like event: on (eventType 1) or off (-1) at a time. */
    static final class Event {
        final long time;
        final boolean on;

        Event(long time, boolean on) {
            this.time = time;
            this.on = on;
        }
    }

    static final class TagPref {
        final String relevancy;
        final long syncTime;

        TagPref(String relevancy, long syncTime) {
            this.relevancy = relevancy;
            this.syncTime = syncTime;
        }
    }

    static final class Device {
        final String id;
        final Set<String> readNews = new LinkedHashSet<>();
        final Map<String, Event> bookmarks = new LinkedHashMap<>();
        final Map<String, Event> likes = new LinkedHashMap<>();
        final Map<String, TagPref> tagPrefs = new LinkedHashMap<>();
        final Set<String> deliveredPushes = new LinkedHashSet<>();
        String district;

        Device(String id) {
            this.id = id;
        }

        Long bookmarkTime(String hashId) {
            Event e = bookmarks.get(hashId);
            return e != null && e.on ? e.time : null;
        }

        Long likeTime(String hashId) {
            Event e = likes.get(hashId);
            return e != null && e.on ? e.time : null;
        }
    }

    /** A personalised feed as it was ordered when the inbox handed it out. */
    static final class Feed {
        final String id;
        final String tenant;
        final String region;
        final List<String> hashIds;

        Feed(String id, String tenant, String region, List<String> hashIds) {
            this.id = id;
            this.tenant = tenant;
            this.region = region;
            this.hashIds = hashIds;
        }
    }

    static final class Installation {
        final String objectId;
        final String deviceId;
        String deviceToken;
        String tenant;
        String region;
        boolean pushEnabled;
        List<String> channels = new ArrayList<>();

        Installation(String objectId, String deviceId) {
            this.objectId = objectId;
            this.deviceId = deviceId;
        }
    }

    private final Map<String, Device> devices = new HashMap<>();
    /** Per question: device id to the option tag it chose. A new vote replaces the old one. */
    private final Map<String, Map<String, String>> pollVotes = new HashMap<>();
    private final Map<String, Feed> feeds = new HashMap<>();
    private final Map<String, Installation> installations = new HashMap<>();
    private final Map<String, String> installationByDevice = new HashMap<>();
    /** Segment's uploaded events, in the order they came. */
    final JsonArray segmentEvents = new JsonArray();
    private long feedCounter;
    private long installationCounter;

    Device device(String deviceId) {
        Device device = devices.get(deviceId);
        if (device == null) {
            device = new Device(deviceId);
            devices.put(deviceId, device);
        }
        return device;
    }

    /**
     * Applies a bookmark or like event unless the device already holds a newer one for the item,
     * so replaying an old batch never undoes a later change.
     */
    static void apply(Map<String, Event> events, String hashId, Long time, Integer eventType) {
        if (hashId == null || eventType == null) return;
        long at = time == null ? System.currentTimeMillis() : time;
        Event current = events.get(hashId);
        if (current == null || at >= current.time) {
            events.put(hashId, new Event(at, eventType > 0));
        }
    }

    void vote(String questionId, String deviceId, String optionTag) {
        Map<String, String> votes = pollVotes.get(questionId);
        if (votes == null) {
            votes = new HashMap<>();
            pollVotes.put(questionId, votes);
        }
        votes.put(deviceId, optionTag);
    }

    Map<String, String> votes(String questionId) {
        Map<String, String> votes = pollVotes.get(questionId);
        return votes == null ? new HashMap<String, String>() : votes;
    }

    int readCount(String hashId) {
        int count = 0;
        for (Device d : devices.values()) {
            if (d.readNews.contains(hashId)) count++;
        }
        return count;
    }

    int likeCount(String hashId) {
        int count = 0;
        for (Device d : devices.values()) {
            if (d.likeTime(hashId) != null) count++;
        }
        return count;
    }

    int bookmarkCount(String hashId) {
        int count = 0;
        for (Device d : devices.values()) {
            if (d.bookmarkTime(hashId) != null) count++;
        }
        return count;
    }

    Feed newFeed(String deviceId, String tenant, String region, List<String> hashIds) {
        String id = "feed-" + tenant + "-" + (++feedCounter) + "-" + Integer.toHexString(deviceId.hashCode());
        Feed feed = new Feed(id, tenant, region, hashIds);
        feeds.put(id, feed);
        return feed;
    }

    Feed feed(String feedId) {
        return feedId == null ? null : feeds.get(feedId);
    }

    boolean dropFeed(String feedId) {
        return feeds.remove(feedId) != null;
    }

    Installation installation(String objectId) {
        return objectId == null ? null : installations.get(objectId);
    }

    Installation installationOfDevice(String deviceId) {
        return installation(installationByDevice.get(deviceId));
    }

    Installation newInstallation(String deviceId) {
        String objectId = "inst" + String.format("%06d", ++installationCounter);
        Installation installation = new Installation(objectId, deviceId);
        installations.put(objectId, installation);
        installationByDevice.put(deviceId, objectId);
        return installation;
    }
}
