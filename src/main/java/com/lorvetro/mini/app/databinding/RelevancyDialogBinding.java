/*
 * Connects the relevancy dialog to a RelevancyPresenter. Four ObservableBoolean fields of the
 * handler control the visibility of the loading layout, options header, view pager and its
 * container, submit container and cancel container. Three click listeners forward retry, next and
 * previous actions. Each observable has its own observer slot (0 to 3, with the handler itself in
 * slot 4) and its own dirty bit, equal to 1 shifted by the slot number, so executeBindings
 * recomputes and applies only the views whose inputs changed. dirtyFlags is shared between the
 * setter, the observer callbacks and executeBindings, and is only changed under the instance lock.
 */
package com.lorvetro.mini.app.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.lorvetro.mini.app.R;
import com.lorvetro.mini.app.ui.customView.WrapContentViewPager;
import com.lorvetro.mini.app.ui.fragments.dialogs.RelevancyPresenter;

public class RelevancyDialogBinding extends android.databinding.ViewDataBinding implements android.databinding.generated.callback.OnClickListener.Listener {

    private static final android.databinding.ViewDataBinding.IncludedLayouts includes;
    /**
     * Views with ids but no binding tag fill slots 8 to 13; none of them receives a bound value.
     */
    private static final SparseIntArray sViewsWithIds;

    static {
        includes = null;
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.loading_msg, 8);
        sViewsWithIds.put(R.id.error_msg, 9);
        sViewsWithIds.put(R.id.right_gradient, 10);
        sViewsWithIds.put(R.id.left_gradient, 11);
        sViewsWithIds.put(R.id.prev_btn, 12);
        sViewsWithIds.put(R.id.next_btn, 13);
    }

    public final TextView errorMsg;
    public final FrameLayout leftGradient;
    public final TextView loadingMessage;
    public final LinearLayout loadingLayout;
    public final ImageView nextArrow;
    public final ImageView prevArrow;
    public final FrameLayout rightGradient;
    public final Button retryButton;
    public final FrameLayout rootFrame;
    public final FrameLayout submitContainer;
    public final FrameLayout cancelContainer;
    public final LinearLayout optionsHeader;
    public final LinearLayout pagerContainer;
    public final WrapContentViewPager viewPager;
    // variables
    private RelevancyPresenter relevancyHandler;
    // listeners
    private final android.view.View.OnClickListener retryClickListener;
    // OnClickListeners for views
    private final android.view.View.OnClickListener submitClickListener;
    private final android.view.View.OnClickListener cancelClickListener;
    // dirty bits of the pending bindings
    private long dirtyFlags = -1;

    public RelevancyDialogBinding(android.databinding.DataBindingComponent bindingComponent, View root) {
        // Five observer slots: 0 holds loading, 1 holds the handler's error field, 2 holds
        // previousVisible, 3 holds nextVisible and 4 holds the handler.
        super(bindingComponent, root, 5);
        // Fourteen slots: 0 to 7 come from binding tags, 8 to 13 from the id table.
        final Object[] bindings = mapBindings(bindingComponent, root, 14, includes, sViewsWithIds);
        this.loadingLayout = (LinearLayout) bindings[2];
        // Only tagged views have their marker tag cleared; the id-table views are left as they
        // are.
        this.loadingLayout.setTag(null);
        this.errorMsg = (TextView) bindings[9];
        this.submitContainer = (FrameLayout) bindings[6];
        this.submitContainer.setTag(null);
        this.leftGradient = (FrameLayout) bindings[11];
        this.optionsHeader = (LinearLayout) bindings[1];
        this.optionsHeader.setTag(null);
        this.loadingMessage = (TextView) bindings[8];
        this.nextArrow = (ImageView) bindings[13];
        this.prevArrow = (ImageView) bindings[12];
        this.rootFrame = (FrameLayout) bindings[0];
        this.rootFrame.setTag(null);
        this.viewPager = (WrapContentViewPager) bindings[4];
        this.viewPager.setTag(null);
        this.retryButton = (Button) bindings[3];
        this.retryButton.setTag(null);
        this.cancelContainer = (FrameLayout) bindings[7];
        this.cancelContainer.setTag(null);
        this.rightGradient = (FrameLayout) bindings[10];
        this.pagerContainer = (LinearLayout) bindings[5];
        this.pagerContainer.setTag(null);
        setRootTag(root);
        // listeners
        retryClickListener = new android.databinding.generated.callback.OnClickListener(this, 1);
        submitClickListener = new android.databinding.generated.callback.OnClickListener(this, 3);
        cancelClickListener = new android.databinding.generated.callback.OnClickListener(this, 2);
        // runs bindings with any variables pushed
        invalidateAll();
    }

    // marks every binding dirty and schedules a rebind
    public void invalidateAll() {
        synchronized (this) {
            // 0x20 is the full-invalidate bit, placed above the five slot bits 0x1 to 0x10.
            dirtyFlags = 32;
        }
        requestRebind();
    }

    // true while bindings are pending
    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            if (dirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, Object variable) {
        boolean variableSet = true;
        if (1 == variableId) {
            setRelevancyHandler((RelevancyPresenter) variable);
        } else {
            variableSet = false;
        }
        return variableSet;
    }

    public void setRelevancyHandler(RelevancyPresenter RelevancyHandler) {
        // Slot 4 watches the handler object itself. Its bit 0x10 is part of every visibility mask
        // below, so a new handler refreshes every view and re-registers all four observable
        // fields.
        updateRegistration(4, RelevancyHandler);
        this.relevancyHandler = RelevancyHandler;
        synchronized (this) {
            dirtyFlags |= 0x10;
        }
        notifyPropertyChanged(1);
        super.requestRebind();
    }

    // called when an observed field changes
    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // localFieldId is the slot given to updateRegistration. For example, a change in
        // previousVisible arrives as slot 2 and sets bit 0x4.
        switch (localFieldId) {
            case 0:
                return onChangeLoadingHandler((android.databinding.ObservableBoolean) object, fieldId);
            case 1:
                return onChangeOptionsHandler((android.databinding.ObservableBoolean) object, fieldId);
            case 2:
                return onChangeErrorHandler((android.databinding.ObservableBoolean) object, fieldId);
            case 3:
                return onChangeNextHandler((android.databinding.ObservableBoolean) object, fieldId);
            case 4:
                return onChangeRelevancyHandler((RelevancyPresenter) object, fieldId);
        }
        return false;
    }

    private boolean onChangeLoadingHandler(android.databinding.ObservableBoolean loadingHandler, int fieldId) {
        // Only fieldId 0 counts as a change; other ids return false and set no bit.
        if (fieldId == 0) {
            synchronized (this) {
                dirtyFlags |= 0x1;
            }
            return true;
        }
        return false;
    }

    private boolean onChangeOptionsHandler(android.databinding.ObservableBoolean optionsHandler, int fieldId) {
        if (fieldId == 0) {
            synchronized (this) {
                dirtyFlags |= 0x2;
            }
            return true;
        }
        return false;
    }

    private boolean onChangeErrorHandler(android.databinding.ObservableBoolean errorHandler, int fieldId) {
        if (fieldId == 0) {
            synchronized (this) {
                dirtyFlags |= 0x4;
            }
            return true;
        }
        return false;
    }

    private boolean onChangeNextHandler(android.databinding.ObservableBoolean nextHandler, int fieldId) {
        if (fieldId == 0) {
            synchronized (this) {
                dirtyFlags |= 0x8;
            }
            return true;
        }
        return false;
    }

    private boolean onChangeRelevancyHandler(RelevancyPresenter RelevancyHandler, int fieldId) {
        if (fieldId == 0) {
            synchronized (this) {
                dirtyFlags |= 0x10;
            }
            return true;
        }
        return false;
    }

    // applies the pending bindings
    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized (this) {
            dirtyFlags = this.dirtyFlags;
            this.dirtyFlags = 0;
        }
        boolean optionsShown = false;
        int optionsVisibility = 0;
        android.databinding.ObservableBoolean loading = null;
        RelevancyPresenter relevancyHandler = this.relevancyHandler;
        int loadingVisibility;
        int errorVisibility;
        int nextVisibility;
        boolean loadingShown;
        // 0x3f covers the five slot bits and the full-invalidate bit. When none is set, every
        // later view update is skipped too, because each of their masks lies within 0x3f.
        if ((dirtyFlags & 0x3f) != 0) {
            // 0x31 means loading (0x1), handler (0x10) or full invalidate (0x20); these are the
            // only inputs of the loading layout.
            if ((dirtyFlags & 0x31) != 0) {
                // With no handler, loading stays null, slot 0 is registered with null, and
                // loadingShown falls back to false, so the loading layout becomes GONE.
                if (relevancyHandler != null) {
                    loading = relevancyHandler.loading;
                }
                updateRegistration(0, loading);
                if (loading != null) {
                    loadingShown = loading.get();
                } else {
                    loadingShown = false;
                }
                if ((dirtyFlags & 0x31) != 0) {
                    if (loadingShown) {
                        dirtyFlags |= 0x2000;
                    } else {
                        dirtyFlags |= 0x1000;
                    }
                }
                loadingVisibility = loadingShown ? View.VISIBLE : View.GONE;
            } else {
                loadingVisibility = 0;
                loading = null;
                loadingShown = false;
            }
            // 0x33 adds slot 1's bit to the loading mask, because the pager depends on both
            // values.
            if ((dirtyFlags & 0x33) != 0) {
                android.databinding.ObservableBoolean options;
                if (relevancyHandler != null) {
                    // Slot 1 observes the handler's error field; its value is kept as optionsShown
                    // and feeds the options header and the pager.
                    options = relevancyHandler.error;
                } else {
                    options = null;
                }
                updateRegistration(1, options);
                if (options != null) {
                    optionsShown = options.get();
                }
                // 0x32 leaves out the loading bit, because the options header depends on this
                // value alone.
                if ((dirtyFlags & 0x32) != 0) {
                    if (optionsShown) {
                        dirtyFlags |= 0x80;
                    } else {
                        dirtyFlags |= 0x40;
                    }
                }
                if ((dirtyFlags & 0x33) != 0) {
                    if (optionsShown) {
                        dirtyFlags |= 0x800;
                    } else {
                        dirtyFlags |= 0x400;
                    }
                }
                if ((dirtyFlags & 0x32) != 0) {
                    optionsVisibility = optionsShown ? View.VISIBLE : View.GONE;
                } else {
                    optionsVisibility = 0;
                }
            } else {
                optionsVisibility = 0;
            }
            // 0x34 covers slot 2, which observes previousVisible and sets the cancel container's
            // visibility.
            if ((dirtyFlags & 0x34) != 0) {
                android.databinding.ObservableBoolean error;
                if (relevancyHandler != null) {
                    error = relevancyHandler.previousVisible;
                } else {
                    error = null;
                }
                updateRegistration(2, error);
                boolean errorShown;
                if (error != null) {
                    errorShown = error.get();
                } else {
                    errorShown = false;
                }
                if ((dirtyFlags & 0x34) != 0) {
                    if (errorShown) {
                        dirtyFlags |= 0x20000;
                    } else {
                        dirtyFlags |= 0x10000;
                    }
                }
                errorVisibility = errorShown ? View.VISIBLE : View.GONE;
            } else {
                errorVisibility = 0;
            }
            // 0x38 covers slot 3, which observes nextVisible and sets the submit container's
            // visibility.
            if ((dirtyFlags & 0x38) != 0) {
                android.databinding.ObservableBoolean nextVisible;
                if (relevancyHandler != null) {
                    nextVisible = relevancyHandler.nextVisible;
                } else {
                    nextVisible = null;
                }
                updateRegistration(3, nextVisible);
                boolean nextShown;
                if (nextVisible != null) {
                    nextShown = nextVisible.get();
                } else {
                    nextShown = false;
                }
                if ((dirtyFlags & 0x38) != 0) {
                    if (nextShown) {
                        dirtyFlags |= 0x200;
                    } else {
                        dirtyFlags |= 0x100;
                    }
                }
                nextVisibility = nextShown ? View.VISIBLE : View.GONE;
            } else {
                nextVisibility = 0;
            }
        } else {
            // These defaults are never applied: every mask tested below also fails when the flags
            // lie outside 0x3f.
            errorVisibility = 0;
            loadingShown = false;
            nextVisibility = 0;
            optionsShown = false;
            loadingVisibility = 0;
        }
        // loading is only needed here when the options are hidden
        if ((dirtyFlags & 0x400) != 0) {
            if (relevancyHandler != null) {
                loading = relevancyHandler.loading;
            }
            updateRegistration(0, loading);
            if (loading != null) {
                loadingShown = loading.get();
            }
            if ((dirtyFlags & 0x31) != 0) {
                if (loadingShown) {
                    dirtyFlags |= 0x2000;
                } else {
                    dirtyFlags |= 0x1000;
                }
            }
        }
        int pagerVisibility;
        // Worked cases: with optionsShown true the pager is GONE whatever loading holds; with
        // optionsShown false and loading true it is GONE; with both false it is VISIBLE.
        if ((dirtyFlags & 0x33) != 0) {
            if (optionsShown) {
                loadingShown = true;
            }
            if ((dirtyFlags & 0x33) != 0) {
                if (loadingShown) {
                    dirtyFlags |= 0x8000;
                } else {
                    dirtyFlags |= 0x4000;
                }
            }
            if (loadingShown) {
                pagerVisibility = View.GONE;
            } else {
                pagerVisibility = View.VISIBLE;
            }
        } else {
            pagerVisibility = 0;
        }
        // Each view is written only when its own mask matches, using the same mask that computed
        // its value, so unchanged views are not touched.
        if ((dirtyFlags & 0x31) != 0) {
            this.loadingLayout.setVisibility(loadingVisibility);
        }
        if ((dirtyFlags & 0x38) != 0) {
            this.submitContainer.setVisibility(nextVisibility);
        }
        // The three listeners are attached only after a full invalidate, not on every handler or
        // observable change.
        if ((dirtyFlags & 0x20) != 0) {
            this.submitContainer.setOnClickListener(submitClickListener);
            this.retryButton.setOnClickListener(retryClickListener);
            this.cancelContainer.setOnClickListener(cancelClickListener);
        }
        if ((dirtyFlags & 0x32) != 0) {
            this.optionsHeader.setVisibility(optionsVisibility);
        }
        if ((dirtyFlags & 0x33) != 0) {
            // The pager and its container always share the single computed visibility.
            this.viewPager.setVisibility(pagerVisibility);
            this.pagerContainer.setVisibility(pagerVisibility);
        }
        if ((dirtyFlags & 0x34) != 0) {
            this.cancelContainer.setVisibility(errorVisibility);
        }
    }

    @Override
    public final void _internalCallbackOnClick(int sourceId, android.view.View callbackArg_0) {
        // localize variables for thread safety
        switch (sourceId) {
            // Each case matches a source id given in the constructor: 3 calls onNextClicked, 2
            // calls onPreviousClicked and 1 calls retry, and only when a handler is set.
            case 3: {
                // relevancyHandler != null
                boolean relevancyHandlerJavaLangObjectNull = false;
                // relevancyHandler
                RelevancyPresenter relevancyHandler = this.relevancyHandler;
                relevancyHandlerJavaLangObjectNull = (relevancyHandler) != (null);
                if (relevancyHandlerJavaLangObjectNull) {
                    // relevancyHandler.onNextClicked()
                    relevancyHandler.onNextClicked();
                }
                break;
            }
            case 2: {
                // relevancyHandler != null
                boolean relevancyHandlerJavaLangObjectNull = false;
                // relevancyHandler
                RelevancyPresenter relevancyHandler = this.relevancyHandler;
                relevancyHandlerJavaLangObjectNull = (relevancyHandler) != (null);
                if (relevancyHandlerJavaLangObjectNull) {
                    // relevancyHandler.onPreviousClicked()
                    relevancyHandler.onPreviousClicked();
                }
                break;
            }
            case 1: {
                // relevancyHandler != null
                boolean relevancyHandlerJavaLangObjectNull = false;
                // relevancyHandler
                RelevancyPresenter relevancyHandler = this.relevancyHandler;
                relevancyHandlerJavaLangObjectNull = (relevancyHandler) != (null);
                if (relevancyHandlerJavaLangObjectNull) {
                    // relevancyHandler.retry()
                    relevancyHandler.retry();
                }
                break;
            }
        }
    }

    public static RelevancyDialogBinding bind(View view, android.databinding.DataBindingComponent bindingComponent) {
        // bind throws unless the view carries this layout's tag.
        if (!"layout/dialog_relevancy_0".equals(view.getTag())) {
            throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
        }
        return new RelevancyDialogBinding(bindingComponent, view);
    }
}
