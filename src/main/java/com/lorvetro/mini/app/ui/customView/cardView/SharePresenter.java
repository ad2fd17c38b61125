/*
 * Drives a greeting card built from a News record. It loads the card's preview image and tracks
 * that load in an observable state. On a share tap it downloads the shareable image off the main
 * thread, saves it to disk and opens a share chooser. The ShareGreetingsCard view supplies the
 * image view and the progress and error UI, while analytics and an RxBus are injected through the
 * application's ad component at construction. init and onRetry both reset the state to LOADING and
 * ask the view to start the preview load, which calls back into loadImage.
 */
package com.lorvetro.mini.app.ui.customView.cardView;

import android.content.Context;
import android.content.Intent;
import android.databinding.ObservableField;
import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;
import android.widget.ImageView;

import io.reactivex.Observable;

import com.bumptech.glide.load.DataSource;
import com.bumptech.glide.load.engine.GlideException;
import com.bumptech.glide.request.RequestListener;
import com.bumptech.glide.request.target.Target;
import com.lorvetro.mini.app.application.GlideHelper;
import com.lorvetro.mini.app.application.InShortsApp;
import com.lorvetro.mini.app.cache.RxBus;
import com.lorvetro.mini.app.analytics.AnalyticsManager;
import com.lorvetro.mini.app.database.dao.News;
import com.lorvetro.mini.app.feed.Language;
import com.lorvetro.mini.app.share.DiskUtils;
import com.lorvetro.mini.app.share.Sharer;
import com.lorvetro.mini.app.share.TextFormatter;
import com.lorvetro.mini.app.share.UserEvents;
import com.lorvetro.mini.app.ui.activities.BaseVideoActivity;

import io.reactivex.android.schedulers.AndroidSchedulers;

import javax.inject.Inject;

public class SharePresenter extends CardViewModelBase<ShareGreetingsView> {
    public enum LoadState {
        LOADING,
        ERROR,
        DONE
    }

    /**
     * ShareGreetingsCard sets this after construction. loadImage and shareCard dereference it, so
     * it must be set before init runs.
     */
    News card;
    /**
     * Starts as LOADING and is moved to ERROR or DONE only by the preview request's listener.
     */
    public final ObservableField<LoadState> loadState = new ObservableField<>(LoadState.LOADING);

    public News getCard() {
        return card;
    }

    @Inject
    AnalyticsManager analytics;

    @Inject
    RxBus shareManager;

    public SharePresenter(ShareGreetingsView model,
                          BaseVideoActivity activity) {
        super(model, activity);
        InShortsApp.getInstance().getAdComponent().inject(this);
    }

    @Override
    public void init() {
        super.init();
        loadState.set(LoadState.LOADING);
        model.shareCard();
    }

    public void onPause() {
        model.register();
    }

    public void onShareClicked() {
        shareCard();
    }

    public void onRetry() {
        loadState.set(LoadState.LOADING);
        model.shareCard();
    }

    void loadImage(ImageView imageView) {
        // The extra field takes priority; the link is used only when extra is empty.
        String link = TextUtils.isEmpty(card.getExtra()) ? card.getLink() : card.getExtra();
        GlideHelper.with(context)
                .load(link)
                .override(Target.SIZE_ORIGINAL, Target.SIZE_ORIGINAL)
                .listener(new RequestListener<Drawable>() {
                    // Both callbacks return false, so after the state is updated Glide still
                    // delivers the image or the error drawable to imageView.
                    @Override
                    public boolean onLoadFailed(GlideException e, Object model,
                                                Target<Drawable> target,
                                                boolean isFirstResource) {
                        loadState.set(LoadState.ERROR);
                        return false;
                    }

                    @Override
                    public boolean onResourceReady(Drawable resource, Object model,
                                                   Target<Drawable> target,
                                                   DataSource dataSource,
                                                   boolean isFirstResource) {
                        loadState.set(LoadState.DONE);
                        return false;
                    }
                })
                .into(imageView);

        // The navigation event is posted on every call when the card has a body URL, whether or
        // not the image later loads.
        if (!TextUtils.isEmpty(card.getCardBody())) {
            shareManager.accept(new UserEvents.NavigationEvent(card.getCardBody()));
        }
    }

    private void shareCard() {
        String title = card.getTitle();
        String image = TextFormatter.firstNonEmpty(card.getCardImage(), null);
        // The analytics template is given title + "_share" as its alternative value, for example
        // "Holi_share" for the title "Holi".
        String template = TextFormatter.firstNonEmpty(card.getAuthor(), title + "_share");
        String url = card.getCardBody();

        // The open event is tracked before the URL check, so it is recorded even when sharing then
        // fails.
        analytics.trackCustomCardShareOpen(title, template);

        final boolean hasContent = !TextUtils.isEmpty(url);
        if (!hasContent) {
            model.showShareError();
        } else {
            String msg;
            Language language = prefs.getTenant();
            // The Hindi tenant gets a Hindi wait message; every other language gets the English
            // one.
            if (Language.HINDI == language) {
                msg = "कृपया प्रतीक्षा करें";
            } else {
                msg = "Please wait...";
            }
            model.showProgress(null, msg);

            // Glide's submit().get() blocks until the bitmap is ready, so the download and the
            // disk write run on the io scheduler while the callbacks return on the main thread.
            Observable
                    .fromCallable(() -> {
                        Bitmap bitmap = GlideHelper.with((Context)context).asBitmap()
                                .load(url)
                                .override(Target.SIZE_ORIGINAL, Target.SIZE_ORIGINAL)
                                .submit()
                                .get();
                        return DiskUtils.saveBitmap(InShortsApp.getInstance(),
                                title + ".jpg", bitmap, 80);
                    })
                    .subscribeOn(io.reactivex.schedulers.Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(file -> {
                        model.hideProgress();
                        // If the user has moved to another card by the time the file is ready, no
                        // chooser opens; the progress dialog has already been hidden.
                        if (!(activity.getCurrentCard() instanceof ShareGreetingsCard)) {
                            return;
                        }
                        analytics.trackCustomCardShareDone(title, template, "");
                        Intent intent = Sharer.createImageIntent(activity, file, null,
                                "Crisp news in 60 words", "mini", image);
                        activity.startActivity(Intent.createChooser(intent, "Share via"));
                    }, throwable -> {
                        // Any failure while downloading or saving hides the dialog and reports a
                        // share error.
                        model.hideProgress();
                        model.showShareError();
                    });
        }
    }
}
