/*
 * Downloads the HTML for custom cards into a local directory and records each saved file's path
 * through CacheEntryRepository. cacheCards saves the batch, keeps the cards whose shouldRetry() is
 * true, downloads each with downloadHtml, then runs clearCacheFiles over the directory.
 * downloadHtml sends device headers from AppPreferences and writes the body to htmlDirectory plus
 * the title plus ".html". On success it stores the path on the card and in the repository, and the
 * remaining methods pass straight through to the repository.
 */
package com.lorvetro.mini.app.repository;

import android.text.TextUtils;

import io.reactivex.Completable;
import io.reactivex.Observable;

import com.google.firebase.perf.network.FirebasePerfUrlConnection;
import com.lorvetro.mini.app.application.InShortsApp;
import com.lorvetro.mini.app.cache.AppPreferences;
import com.lorvetro.mini.app.customcard.data.CacheEntryRepository;
import com.lorvetro.mini.app.database.dao.News;
import com.lorvetro.mini.app.share.CustomCardUtils;
import com.lorvetro.mini.app.share.Logger;
import com.lorvetro.mini.app.share.Utilities;

import java.io.BufferedInputStream;
import java.io.BufferedOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.SocketException;
import java.net.URL;
import java.net.UnknownHostException;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public class CustomCardRepository {

    private final CacheEntryRepository repository;
    private final AppPreferences appConfig;
    private final String htmlDirectory;


    public CustomCardRepository(CacheEntryRepository repository,
                                AppPreferences appConfig) {
        this.repository = repository;
        this.appConfig = appConfig;
        // Resolved once at construction from the application singleton, so the app instance must
        // exist before this class is built.
        htmlDirectory = CustomCardUtils.getHtmlDirectory(InShortsApp.getInstance().getApplicationContext());
    }

    /**
     * A null or empty batch returns Completable.complete() without touching the repository.
     * Otherwise every card in the batch is saved, but only cards whose shouldRetry() is true go on
     * to download.
     */
    public Completable cacheCards(final CardBatch batch) {
        // The batch itself must not be null; only its list may be null or empty.
        List<News> cards = batch.cards;

        if (!Utilities.isEmpty(cards)) {
            // saveIterable runs first. clearCacheFiles() is called while this chain is built, so
            // the directory is listed when cacheCards is called, before any download; only its
            // hasKey checks wait until the downloads finish.
            return repository.saveIterable(cards)
                    .andThen(Observable.fromCallable(() -> {
                        ArrayList<News> mCards = new ArrayList<>();
                        for (News card : cards) {
                            if (card != null && card.shouldRetry()) {
                                mCards.add(card);
                            }
                        }
                        return mCards;
                    }))
                    .flatMapCompletable(cCards -> downloadAllCards(cCards))
                    .andThen(clearCacheFiles());
        } else return Completable.complete();
    }

    /**
     * Checks shouldRetry again on the already filtered list. merge subscribes to every download
     * and completes once all complete, or errors on the first failure; an empty list completes at
     * once.
     */
    private Completable downloadAllCards(ArrayList<News> cards) {
        List<Completable> observables = new ArrayList<>();
        for (News card : cards) {
            if (card != null && card.shouldRetry()) {
                observables.add(downloadHtml(card));
            }
        }
        return Completable.merge(observables);
    }

    private Completable clearCacheFiles() {
        File dir = new File(htmlDirectory);
        File[] fileList = dir.listFiles();
        List<Completable> observables = new ArrayList<>();
        if (fileList != null) {
            for (File file : fileList) {
                String path = file.getAbsolutePath();
                Completable c =
                        repository.hasKey(path)
                                .doOnNext(exists -> {
                                    // deleteOnExit only marks the file for deletion when the VM
                                    // exits, so nothing is removed now; files whose path is a
                                    // known key are left alone.
                                    if (!exists)
                                        file.deleteOnExit();
                                }).ignoreElements();
                observables.add(c);
            }
        }
        return Completable.merge(observables);
    }

    private Completable downloadHtml(News card) {
        return Observable.fromCallable(() -> {
            // An empty path means nothing was written; the filter below turns it into an empty
            // stream, so no repository update happens.
            String path = "";
            String url = card.getRegion();
            if (TextUtils.isEmpty(url)) {
                return path;
            }

            HttpURLConnection urlConnection = null;
            try {
                URL mUrl = new URL(url);
                urlConnection = (HttpURLConnection) FirebasePerfUrlConnection.instrument(mUrl.openConnection());
                String deviceId = appConfig.getDeviceId();
                String advertisingId = appConfig.getAdvertisingId();
                String deviceRegId = appConfig.getDeviceRegId();
                String tenant = appConfig.getTenant().getDisplayName();
                // Sent as "true" or "false".
                String appTheme = String.valueOf(appConfig.isNightMode());
                Map<String, String> headers = CustomCardUtils.getHeaders(deviceId, deviceRegId, tenant, appTheme, advertisingId);
                if (!Utilities.isEmpty(headers)) {
                    for (Map.Entry<String, String> entry : headers.entrySet()) {
                        urlConnection.setRequestProperty(entry.getKey(), entry.getValue());
                    }
                }
                urlConnection.connect();

                String fileName = card.getTitle() + ".html";
                // Writes only on HTTP 200 and when the title has no directory part: a title "a/b"
                // gives "a/b.html", whose getName is "b.html", so that card is skipped.
                if (urlConnection.getResponseCode() == HttpURLConnection.HTTP_OK
                        && isPlainFileName(fileName)) {
                    InputStream in = null;
                    OutputStream out = null;
                    in = new BufferedInputStream(urlConnection.getInputStream());
                    // Plain string joining, so htmlDirectory must already end with a separator.
                    path = htmlDirectory + fileName;
                    out = new BufferedOutputStream(new FileOutputStream(path));

                    // Copies in 50-byte chunks until read returns -1.
                    byte[] buffer = new byte[50];
                    int bytesRead;
                    while ((bytesRead = in.read(buffer)) != -1) {
                        out.write(buffer, 0, bytesRead);
                    }

                    out.flush();
                    out.close();
                    in.close();
                }
            } catch (SocketException | UnknownHostException e) {
                // Network-unreachable errors are not logged, while every other exception is; both
                // leave path empty, so the card is not updated.
                path = "";
            } catch (Exception e) {
                Logger.logErrorWithCause("CustomCardDataRepository", "exception in downloadHtmlToDisk()", e);
                path = "";
            } finally {
                // Disconnects after success and failure alike.
                if (urlConnection != null) {
                    urlConnection.disconnect();
                }
            }
            return path;
        }).filter(s -> !TextUtils.isEmpty(s))
                .flatMapCompletable(path -> {
                    // Changes the in-memory card before the path, title and priority are written
                    // through the repository.
                    card.setPendingRequest(path);
                    return repository.update(card.getTitle(), path, card.getPriority());
                });
    }

    private static boolean isPlainFileName(String name) {
        // True only when the name has no directory part, as with "x.html"; a name that File would
        // split, such as "../x.html", returns false.
        return name.equals(new File(name).getName());
    }

    Completable deleteAllCards() {
        return repository.clear();
    }

    public Completable saveCard(News card) {
        return repository.save(card);
    }

    public News getCard(String key) {
        return repository.getByKey(key);
    }

    public Observable<News> observeCard(String key) {
        return repository.findByKey(key);
    }

    public Completable deleteCard(News card) {
        return repository.deleteEntry(card);
    }

    /**
     * Holder with a mutable field: cacheCards reads cards once but keeps the list itself, so the
     * deferred filter sees later changes to its contents.
     */
    public static class CardBatch {

        public List<News> cards;

        public CardBatch(List<News> cards) {
            this.cards = cards;
        }
    }
}
