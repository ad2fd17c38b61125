/*
 * Fetches a native model by id on an IO thread and hands it to the view on the main thread, along
 * with the stored language. Before each fetch the view switches to its content state, and an error
 * switches it to the placeholder. Each subscription is passed to the base class's addDisposable.
 */
package com.lorvetro.mini.app.ui.customView;

import android.content.Context;

import io.reactivex.observers.DisposableObserver;

import com.lorvetro.mini.app.application.InShortsApp;
import com.lorvetro.mini.app.repository.NativeModelRepository;
import com.lorvetro.mini.app.feed.Language;
import com.lorvetro.mini.app.network.models.native_object.NativeModel;
import com.lorvetro.mini.app.ui.base.FrameViewModel;

public class NativePresenter extends FrameViewModel<NativeModelCallback> {

    NativeModelRepository nativeRepository;
    /**
     * nativeId and nativeInfo are set by NativeView.bind before the first load, and a retry reuses
     * them.
     */
    String nativeId;
    Language nativeInfo;
    /**
     * NativeView calls it when its back action fires, if one is set.
     */
    HandlerPresenter.DismissListener closeListener;

    public NativePresenter(NativeModelCallback view, Context context) {
        super(view, context);
        InShortsApp.getInstance().getAdComponent().inject(this);
    }

    public void loadNativeModel() {
        view.hidePlaceholder();
        addDisposable(nativeRepository.fetchNativeModel(nativeId)
                .subscribeOn(io.reactivex.schedulers.Schedulers.io())
                .observeOn(io.reactivex.android.schedulers.AndroidSchedulers.mainThread())
                .subscribeWith(new DisposableObserver() {
                    public void deliverModel(NativeModel model) {
                        view.onModelLoaded(model, nativeInfo);
                    }

                    @Override
                    public void onNext(Object o) {
                        // The raw observer gets Object, so each item is cast to NativeModel before
                        // delivery.
                        NativeModel model = (NativeModel) o;
                        deliverModel(model);
                    }

                    @Override
                    public void onError(Throwable e) {
                        // On error the placeholder shows, and the view's retry action calls
                        // loadNativeModel again with the same id.
                        view.showPlaceholder();
                    }

                    @Override
                    public void onComplete() {

                    }

                }));
    }
}
