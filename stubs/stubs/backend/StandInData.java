package stubs.backend;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.io.IOException;
import java.io.Reader;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.TimeUnit;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * The stand-in backend's content, read once from its JSON data file (backend-data.json): news
 * items per tenant, topics (categories, sections, tags, districts), the poll, trending topics,
 * relevancy tags, live cards, custom cards, pushes, images and the app config. Immutable after
 * loading; what devices send lives in {@link StandInState}.
 */
final class StandInData {

    private static final Pattern WORD = Pattern.compile("[\\p{L}\\p{M}\\p{N}]+");

    /** A text in several tenants ("en", "hi"); falls back to English, then to any value. */
    static final class Label {
        final Map<String, String> byTenant = new LinkedHashMap<>();

        String get(String tenant) {
            String value = byTenant.get(tenant);
            if (value == null) {
                value = byTenant.get("en");
            }
            if (value == null && !byTenant.isEmpty()) {
                value = byTenant.values().iterator().next();
            }
            return value;
        }
    }

    static final class NewsEntry {
        String hashId;
        String oldHashId;
        String tenant;
        int version;
        String title;
        String content;
        String author;
        String image;
        String category;
        String section;
        String district;
        String pollId;
        /** A YouTube video id: the item is a video card. */
        String video;
        /** The item links to its source page, which this server serves at /stories/HASH_ID. */
        boolean sourcePage;
        /** The item's native story (vendor, logo, banner, content), which this server serves at TENANT/native/HASH_ID; or null. */
        JsonObject nativeStory;
        /** Image keys of the item's photo gallery. */
        List<String> gallery;
        List<String> tags;
        List<String> regions;
        long createdAt;
        int score;
        boolean topStory;

        boolean availableIn(String region) {
            return regions.isEmpty() || regions.contains(region);
        }

        /** Every topic key the item is filed under: its tags, category, section and district. */
        Set<String> topicKeys() {
            Set<String> keys = new LinkedHashSet<>(tags);
            if (category != null) keys.add(category);
            if (section != null) keys.add(section);
            if (district != null) keys.add(district);
            return keys;
        }
    }

    static final class TopicDef {
        String tag;
        String type;
        String image;
        Label label;
    }

    static final class PollOptionDef {
        String label;
        String tag;
    }

    static final class PollDef {
        String questionId;
        String tenant;
        String question;
        String header;
        String image;
        List<PollOptionDef> options = new ArrayList<>();
        int stableAfterVotes;
        Integer expiryDays;

        PollOptionDef findOption(String choice) {
            for (PollOptionDef option : options) {
                if (option.tag.equalsIgnoreCase(choice) || option.label.equalsIgnoreCase(choice)) {
                    return option;
                }
            }
            return null;
        }
    }

    static final class TrendingDef {
        String tenant;
        String tag;
        int priority;
    }

    static final class RelevancyDef {
        String tag;
        int version;
        int editId;
        List<String> tenants;
        Label question;
    }

    static final class RelevancyOptionDef {
        String type;
        Label label;
        Label message;
    }

    static final class District {
        String idx;
        String name;
        String nameHindi;
        double lat;
        double lon;
        int rank;
        boolean major;
        String image;
    }

    static final class LiveCard {
        String id;
        String tenant;
        String name;
        String type;
        String dayImage;
        String nightImage;
        int rank;
    }

    static final class CustomCard {
        String cardId;
        String tenant;
        String expiryTime;
        List<String> adUnits;
        /** The card as the app reads it (CustomCardFromApi keys), without the stand-in's ad_units. */
        JsonObject json;
    }

    static final class Notification {
        String pushId;
        String hashId;
        String alert;
    }

    static final class ImageDef {
        int rgb;
        int size;
    }

    final long loadedAt = System.currentTimeMillis();

    final Map<String, String> tenantNames = new LinkedHashMap<>();
    final List<String> regions = new ArrayList<>();
    String defaultRegion;
    int defaultMaxLimit;
    int maxMaxLimit;
    int defaultInboxPageSize;
    int searchPageSize;
    int districtPageSize;
    int tagPageSize;
    String sourceName;

    final Map<String, ImageDef> images = new HashMap<>();
    final List<TopicDef> categories = new ArrayList<>();
    final List<TopicDef> sections = new ArrayList<>();
    final List<TopicDef> tags = new ArrayList<>();
    final List<TopicDef> districtTopics = new ArrayList<>();
    /** Every topic by its tag: categories, sections, tags and districts. */
    final Map<String, TopicDef> topics = new LinkedHashMap<>();

    final List<NewsEntry> news = new ArrayList<>();
    final Map<String, NewsEntry> newsByHash = new HashMap<>();
    final Map<String, NewsEntry> newsByOldHash = new HashMap<>();
    final Map<String, PollDef> polls = new LinkedHashMap<>();
    final List<TrendingDef> trending = new ArrayList<>();
    final List<RelevancyDef> relevancy = new ArrayList<>();
    final List<RelevancyOptionDef> relevancyOptions = new ArrayList<>();
    final List<District> districts = new ArrayList<>();
    final Map<String, District> districtsByIdx = new HashMap<>();
    final List<LiveCard> liveCards = new ArrayList<>();
    final List<CustomCard> customCards = new ArrayList<>();
    final List<Notification> notifications = new ArrayList<>();
    JsonObject config;

    /** Reads and checks the data file; a broken file fails here rather than on a request. */
    static StandInData load(Path path) throws IOException {
        JsonObject root;
        try (Reader reader = Files.newBufferedReader(path, StandardCharsets.UTF_8)) {
            root = new JsonParser().parse(reader).getAsJsonObject();
        } catch (RuntimeException e) {
            throw new IOException("cannot read stand-in data " + path + ": " + e.getMessage(), e);
        }
        StandInData data = new StandInData();
        data.read(root);
        return data;
    }

    private void read(JsonObject root) {
        JsonObject settings = obj(root, "settings");
        JsonObject names = obj(settings, "tenants");
        if (names.size() == 0) {
            tenantNames.put("en", "ENGLISH");
            tenantNames.put("hi", "HINDI");
        } else {
            for (Map.Entry<String, JsonElement> e : names.entrySet()) {
                tenantNames.put(e.getKey(), e.getValue().getAsString());
            }
        }
        regions.addAll(strings(settings, "regions"));
        if (regions.isEmpty()) regions.add("IN");
        defaultRegion = str(settings, "default_region", regions.get(0));
        defaultMaxLimit = integer(settings, "default_max_limit", 10);
        maxMaxLimit = integer(settings, "max_max_limit", 100);
        defaultInboxPageSize = integer(settings, "default_inbox_page_size", 100);
        searchPageSize = integer(settings, "search_page_size", 10);
        districtPageSize = integer(settings, "district_page_size", 10);
        tagPageSize = integer(settings, "tag_page_size", 50);
        sourceName = str(settings, "source_name", null);

        for (Map.Entry<String, JsonElement> e : obj(root, "images").entrySet()) {
            JsonObject o = e.getValue().getAsJsonObject();
            ImageDef image = new ImageDef();
            image.rgb = Integer.parseInt(str(o, "color", "#9E9E9E").substring(1), 16);
            image.size = integer(o, "size", 256);
            images.put(e.getKey(), image);
        }

        readTopics(root, "categories", "CATEGORY", categories);
        readTopics(root, "sections", "SECTION", sections);
        readTopics(root, "tags", "TOPIC", tags);

        for (JsonObject o : objects(root, "districts")) {
            District d = new District();
            d.idx = str(o, "idx", null);
            d.name = str(o, "name", d.idx);
            d.nameHindi = str(o, "name_hindi", d.name);
            d.lat = o.get("lat").getAsDouble();
            d.lon = o.get("lon").getAsDouble();
            d.rank = integer(o, "rank", districts.size() + 1);
            d.major = bool(o, "major", false);
            d.image = str(o, "image", null);
            districts.add(d);
            districtsByIdx.put(d.idx, d);
            TopicDef topic = new TopicDef();
            topic.tag = d.idx;
            topic.type = "DISTRICT";
            topic.image = d.image;
            topic.label = new Label();
            topic.label.byTenant.put("en", d.name);
            topic.label.byTenant.put("hi", d.nameHindi);
            districtTopics.add(topic);
            topics.put(topic.tag, topic);
        }

        for (JsonObject o : objects(root, "polls")) {
            PollDef p = new PollDef();
            p.questionId = str(o, "question_id", null);
            p.tenant = str(o, "tenant", "en");
            p.question = str(o, "question", null);
            p.header = str(o, "header", null);
            p.image = str(o, "image", null);
            for (JsonObject option : objects(o, "options")) {
                PollOptionDef def = new PollOptionDef();
                def.label = str(option, "label", null);
                def.tag = str(option, "tag", def.label);
                p.options.add(def);
            }
            p.stableAfterVotes = integer(o, "stable_after_votes", 1);
            p.expiryDays = o.has("expiry_days") ? o.get("expiry_days").getAsInt() : null;
            polls.put(p.questionId, p);
        }

        for (JsonObject o : objects(root, "news")) {
            NewsEntry n = new NewsEntry();
            n.hashId = str(o, "hash_id", null);
            n.oldHashId = str(o, "old_hash_id", n.hashId);
            n.tenant = str(o, "tenant", "en");
            n.version = integer(o, "version", 1);
            n.title = str(o, "title", null);
            n.content = str(o, "content", null);
            n.author = str(o, "author", null);
            n.image = str(o, "image", null);
            n.category = str(o, "category", null);
            n.section = str(o, "section", null);
            n.district = str(o, "district", null);
            n.pollId = str(o, "poll", null);
            n.video = str(o, "video", null);
            n.sourcePage = bool(o, "source_page", false);
            n.nativeStory = o.has("native") ? o.getAsJsonObject("native") : null;
            n.gallery = strings(o, "gallery");
            n.tags = strings(o, "tags");
            n.regions = strings(o, "regions");
            // Items are dated relative to the server's start, so the feed always looks current.
            n.createdAt = loadedAt - TimeUnit.MINUTES.toMillis(integer(o, "age_minutes", 0));
            n.score = integer(o, "score", 0);
            n.topStory = bool(o, "top_story", false);
            if (n.hashId == null || n.title == null || n.content == null || !tenantNames.containsKey(n.tenant)) {
                throw new IllegalArgumentException("news item needs hash_id, title, content and a known tenant: " + o);
            }
            if (n.pollId != null && !polls.containsKey(n.pollId)) {
                throw new IllegalArgumentException("news item " + n.hashId + " names an unknown poll " + n.pollId);
            }
            if (!images.keySet().containsAll(n.gallery)) {
                throw new IllegalArgumentException("news item " + n.hashId + " names an unknown gallery image " + n.gallery);
            }
            news.add(n);
            newsByHash.put(n.hashId, n);
            newsByOldHash.put(n.oldHashId, n);
        }
        // Newest first: the order of the all-news feed.
        Collections.sort(news, (a, b) -> Long.compare(b.createdAt, a.createdAt));

        for (JsonObject o : objects(root, "trending_topics")) {
            TrendingDef t = new TrendingDef();
            t.tenant = str(o, "tenant", "en");
            t.tag = str(o, "tag", null);
            t.priority = integer(o, "priority", trending.size() + 1);
            trending.add(t);
        }

        int editId = 0;
        for (JsonObject o : objects(root, "relevancy_tags")) {
            RelevancyDef r = new RelevancyDef();
            r.tag = str(o, "tag", null);
            r.version = integer(o, "version", 1);
            r.editId = ++editId;
            r.tenants = strings(o, "tenants");
            r.question = label(o, "question");
            relevancy.add(r);
        }
        for (JsonObject o : objects(root, "relevancy_options")) {
            RelevancyOptionDef option = new RelevancyOptionDef();
            option.type = str(o, "type", null);
            option.label = label(o, "label");
            option.message = label(o, "message");
            relevancyOptions.add(option);
        }

        for (JsonObject o : objects(root, "live_cards")) {
            LiveCard card = new LiveCard();
            card.id = str(o, "id", null);
            card.tenant = str(o, "tenant", "en");
            card.name = str(o, "name", null);
            card.type = str(o, "type", "LIVE_CARD_NATIVE");
            card.dayImage = str(o, "day_image", null);
            card.nightImage = str(o, "night_image", card.dayImage);
            card.rank = integer(o, "rank", liveCards.size() + 1);
            liveCards.add(card);
        }

        for (JsonObject o : objects(root, "custom_cards")) {
            CustomCard card = new CustomCard();
            card.cardId = str(o, "card_id", null);
            card.tenant = str(o, "tenant", "en");
            card.expiryTime = str(o, "expiry_time", null);
            card.adUnits = strings(o, "ad_units");
            JsonObject json = o.deepCopy();
            json.remove("ad_units");
            json.addProperty("tenant", tenantName(card.tenant));
            card.json = json;
            customCards.add(card);
        }

        for (JsonObject o : objects(root, "notifications")) {
            Notification n = new Notification();
            n.pushId = str(o, "push_id", null);
            n.hashId = str(o, "hash_id", null);
            n.alert = str(o, "alert", null);
            if (!newsByHash.containsKey(n.hashId)) {
                throw new IllegalArgumentException("push " + n.pushId + " names an unknown news item " + n.hashId);
            }
            notifications.add(n);
        }

        config = obj(root, "config");
    }

    private void readTopics(JsonObject root, String key, String type, List<TopicDef> into) {
        for (JsonObject o : objects(root, key)) {
            TopicDef topic = new TopicDef();
            topic.tag = str(o, "tag", null);
            topic.type = type;
            topic.image = str(o, "image", null);
            topic.label = label(o, "label");
            into.add(topic);
            topics.put(topic.tag, topic);
        }
    }

    boolean isTenant(String code) {
        return tenantNames.containsKey(code);
    }

    /** The tenant's name as the app's models carry it: "en" gives "ENGLISH". */
    String tenantName(String code) {
        return tenantNames.get(code);
    }

    String tenantCodeForName(String name) {
        for (Map.Entry<String, String> e : tenantNames.entrySet()) {
            if (e.getValue().equalsIgnoreCase(name) || e.getKey().equalsIgnoreCase(name)) {
                return e.getKey();
            }
        }
        return null;
    }

    /** Items of a tenant that are shown in a region, newest first. */
    List<NewsEntry> newsFor(String tenant, String region) {
        List<NewsEntry> out = new ArrayList<>();
        for (NewsEntry n : news) {
            if (n.tenant.equals(tenant) && n.availableIn(region)) {
                out.add(n);
            }
        }
        return out;
    }

    RelevancyDef relevancyTag(String tag, String tenant) {
        for (RelevancyDef r : relevancy) {
            if (r.tag.equals(tag) && r.tenants.contains(tenant)) {
                return r;
            }
        }
        return null;
    }

    /**
     * How well an item matches a search: every query word must appear as a whole word in the
     * title (3 points), the labels of its topics (2) or the content (1); 0 when any word is
     * missing. Case is ignored.
     */
    int matchScore(NewsEntry n, List<String> queryWords) {
        if (queryWords.isEmpty()) return 0;
        Set<String> title = new LinkedHashSet<>(words(n.title));
        Set<String> content = new LinkedHashSet<>(words(n.content));
        Set<String> topicWords = new LinkedHashSet<>();
        for (String key : n.topicKeys()) {
            topicWords.addAll(words(key.replace('_', ' ')));
            TopicDef topic = topics.get(key);
            if (topic != null) {
                for (String label : topic.label.byTenant.values()) {
                    topicWords.addAll(words(label));
                }
            }
        }
        int score = 0;
        for (String q : queryWords) {
            if (title.contains(q)) {
                score += 3;
            } else if (topicWords.contains(q)) {
                score += 2;
            } else if (content.contains(q)) {
                score += 1;
            } else {
                return 0;
            }
        }
        return score;
    }

    /**
     * A topic matches when every query word starts a word of its label (in the tenant's language
     * or English) or of its tag: "cric" finds Cricket.
     */
    boolean topicMatches(TopicDef topic, String tenant, List<String> queryWords) {
        if (queryWords.isEmpty()) return false;
        List<String> candidates = new ArrayList<>(words(topic.label.get(tenant)));
        candidates.addAll(words(topic.label.get("en")));
        candidates.addAll(words(topic.tag.replace('_', ' ')));
        for (String q : queryWords) {
            boolean found = false;
            for (String word : candidates) {
                if (word.startsWith(q)) {
                    found = true;
                    break;
                }
            }
            if (!found) return false;
        }
        return true;
    }

    /** Lower-cased words of a text; letters, marks (so Devanagari vowel signs stay) and digits. */
    static List<String> words(String text) {
        List<String> out = new ArrayList<>();
        if (text == null) return out;
        Matcher m = WORD.matcher(text.toLowerCase(Locale.ROOT));
        while (m.find()) {
            out.add(m.group());
        }
        return out;
    }

    // ---- JSON reading helpers ----

    static JsonObject obj(JsonObject o, String key) {
        return o != null && o.has(key) && o.get(key).isJsonObject() ? o.getAsJsonObject(key) : new JsonObject();
    }

    static List<JsonObject> objects(JsonObject o, String key) {
        List<JsonObject> out = new ArrayList<>();
        if (o != null && o.has(key) && o.get(key).isJsonArray()) {
            for (JsonElement e : o.getAsJsonArray(key)) {
                if (e.isJsonObject()) out.add(e.getAsJsonObject());
            }
        }
        return out;
    }

    static List<String> strings(JsonObject o, String key) {
        List<String> out = new ArrayList<>();
        if (o != null && o.has(key) && o.get(key).isJsonArray()) {
            JsonArray array = o.getAsJsonArray(key);
            for (JsonElement e : array) {
                if (e.isJsonPrimitive()) out.add(e.getAsString());
            }
        }
        return out;
    }

    static String str(JsonObject o, String key, String fallback) {
        return o != null && o.has(key) && o.get(key).isJsonPrimitive() ? o.get(key).getAsString() : fallback;
    }

    static int integer(JsonObject o, String key, int fallback) {
        return o != null && o.has(key) && o.get(key).isJsonPrimitive() ? o.get(key).getAsInt() : fallback;
    }

    static boolean bool(JsonObject o, String key, boolean fallback) {
        return o != null && o.has(key) && o.get(key).isJsonPrimitive() ? o.get(key).getAsBoolean() : fallback;
    }

    static Label label(JsonObject o, String key) {
        Label label = new Label();
        if (o.has(key) && o.get(key).isJsonObject()) {
            for (Map.Entry<String, JsonElement> e : o.getAsJsonObject(key).entrySet()) {
                label.byTenant.put(e.getKey(), e.getValue().getAsString());
            }
        } else if (o.has(key) && o.get(key).isJsonPrimitive()) {
            label.byTenant.put("en", o.get(key).getAsString());
        }
        return label;
    }
}
