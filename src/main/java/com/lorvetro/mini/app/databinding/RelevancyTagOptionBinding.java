/*
 * Binds a TagOptionPresenter to a three-option relevancy picker and a subtitle line. The
 * constructor maps nine views and creates three click listeners, with ids 1 green, 2 yellow and 3
 * red. Each listener routes through _internalCallbackOnClick to onOptionClicked with the matching
 * StatusColor. Change callbacks set one dirty bit per source: 0x1 pending, 0x2 feedbackMessage,
 * 0x4 selectedOption, 0x8 the model itself, and 0x10 for invalidateAll. executeBindings takes that
 * mask, recomputes only the groups whose bits are set, and pushes the results into the views
 * through the binding adapters.
 */
package com.lorvetro.mini.app.databinding;

import android.graphics.drawable.Drawable;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.lorvetro.mini.app.R;
import com.lorvetro.mini.app.feed.StatusColor;
import com.lorvetro.mini.app.ui.fragments.TagOptionPresenter;

@SuppressWarnings("unchecked")
public class RelevancyTagOptionBinding extends android.databinding.ViewDataBinding implements android.databinding.generated.callback.OnClickListener.Listener {

    private static final android.databinding.ViewDataBinding.IncludedLayouts sIncludes = null;
    private static final SparseIntArray sViewsWithIds = new SparseIntArray();

    static {
        // Views with ids take slots 5 to 8. Slots 1 to 4 are the bound views without an id, which
        // is why only they and the root have their tags cleared in the constructor.
        sViewsWithIds.put(R.id.relevancy_title, 5);
        sViewsWithIds.put(R.id.option_green, 6);
        sViewsWithIds.put(R.id.option_yellow, 7);
        sViewsWithIds.put(R.id.option_red, 8);
    }

    private final LinearLayout optionsContainer;

    private final TextView subtitleText;

    public final LinearLayout optionsLayout;

    public final FrameLayout greenOption;

    public final LinearLayout optionsRow;

    public final FrameLayout redOption;

    public final LinearLayout optionsRowAlt;

    public final FrameLayout yellowOption;

    public final TextView titleText;

    private final android.view.View.OnClickListener mYellowClickListener;

    private final android.view.View.OnClickListener mRedClickListener;

    private final android.view.View.OnClickListener mGreenClickListener;

    private TagOptionPresenter mModel;

    /**
     * Starts at -1 (all bits set), and the constructor then replaces it with 0x10 through
     * invalidateAll.
     */
    private long mDirtyFlags = -1;

    public RelevancyTagOptionBinding(android.databinding.DataBindingComponent bindingComponent, android.view.View root) {
        super(bindingComponent, root, 4);
        final Object[] bindings = mapBindings(bindingComponent, root, 9, sIncludes, sViewsWithIds);
        this.optionsContainer = (LinearLayout) bindings[0];
        this.optionsContainer.setTag(null);
        this.subtitleText = (TextView) bindings[4];
        this.subtitleText.setTag(null);
        this.optionsLayout = (LinearLayout) bindings[6];
        this.greenOption = (FrameLayout) bindings[1];
        this.greenOption.setTag(null);
        this.optionsRow = (LinearLayout) bindings[8];
        this.redOption = (FrameLayout) bindings[3];
        this.redOption.setTag(null);
        this.optionsRowAlt = (LinearLayout) bindings[7];
        this.yellowOption = (FrameLayout) bindings[2];
        this.yellowOption.setTag(null);
        this.titleText = (TextView) bindings[5];
        setRootTag(root);
        // listeners
        mYellowClickListener = new android.databinding.generated.callback.OnClickListener(this, 2);
        mRedClickListener = new android.databinding.generated.callback.OnClickListener(this, 3);
        mGreenClickListener = new android.databinding.generated.callback.OnClickListener(this, 1);
        invalidateAll();
    }

    public void invalidateAll() {
        synchronized (this) {
            // 0x10 is part of every group mask used in executeBindings (0x19, 0x1a, 0x1c, 0x1f),
            // so a full invalidate recomputes every view, and it is the only bit that re-attaches
            // the click listeners.
            mDirtyFlags = 0x10L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, Object variable) {
        boolean variableSet = true;
        if (1 == variableId) {
            setModel((TagOptionPresenter) variable);
        } else {
            variableSet = false;
        }
        return variableSet;
    }

    /**
     * Registers the new model at local slot 3 so its own changes come back through onFieldChange.
     * It then sets bit 0x8, which every group mask includes. For example, switching presenters
     * recomputes the subtitle background, the subtitle text and all three option circles.
     */
    public void setModel(TagOptionPresenter Model) {
        updateRegistration(3, Model);
        this.mModel = Model;
        synchronized (this) {
            mDirtyFlags |= 0x8L;
        }
        notifyPropertyChanged(1);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Local ids match the updateRegistration slots: 0 pending, 1 feedbackMessage, 2
        // selectedOption, 3 the presenter.
        switch (localFieldId) {
            case 0:
                return onChangeModelStatus((android.databinding.ObservableBoolean) object, fieldId);
            case 1:
                return onChangeModelTitle((android.databinding.ObservableField) object, fieldId);
            case 2:
                return onChangeModelLevel((android.databinding.ObservableField) object, fieldId);
            case 3:
                return onChangeModel((TagOptionPresenter) object, fieldId);
        }
        return false;
    }

    private boolean onChangeModelStatus(android.databinding.ObservableBoolean ModelStatus, int fieldId) {
        if (fieldId == 0) {
            synchronized (this) {
                mDirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }

    private boolean onChangeModelTitle(android.databinding.ObservableField<String> ModelTitle, int fieldId) {
        if (fieldId == 0) {
            synchronized (this) {
                mDirtyFlags |= 0x2L;
            }
            return true;
        }
        return false;
    }

    private boolean onChangeModelLevel(android.databinding.ObservableField<StatusColor> ModelLevel, int fieldId) {
        if (fieldId == 0) {
            synchronized (this) {
                mDirtyFlags |= 0x4L;
            }
            return true;
        }
        return false;
    }

    private boolean onChangeModel(TagOptionPresenter Model, int fieldId) {
        if (fieldId == 0) {
            synchronized (this) {
                mDirtyFlags |= 0x8L;
            }
            return true;
        }
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized (this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        android.databinding.ObservableBoolean ModelStatus = null;
        Drawable subtitleTextBackground = null;
        String ModelTitleGet = null;
        // The model is read once into a local, so the whole pass works on one presenter even if
        // setModel runs meanwhile.
        TagOptionPresenter Model = mModel;
        Drawable redOptionBackground;
        Drawable greenOptionBackground;
        Drawable yellowOptionBackground;
        if ((dirtyFlags & 0x1fL) != 0) {

            // 0x19 is 0x10, 0x8 or 0x1, so the subtitle background is redone on invalidate, on a
            // model swap, or when pending changes.
            if ((dirtyFlags & 0x19L) != 0) {

                if (Model != null) {
                    // read model.pending
                    ModelStatus = Model.pending;
                }
                // Re-points observer slot 0 at the current model's pending field, so later flips
                // of that boolean set bit 0x1.
                updateRegistration(0, ModelStatus);

                boolean ModelStatusGet;
                if (ModelStatus != null) {
                    // read model.pending.get()
                    ModelStatusGet = ModelStatus.get();
                } else {
                    // With no model or no pending field, the value falls back to false and the
                    // subtitle gets no error background.
                    ModelStatusGet = false;
                }
                if ((dirtyFlags & 0x19L) != 0) {
                    if (ModelStatusGet) {
                        dirtyFlags |= 0x100L;
                    } else {
                        dirtyFlags |= 0x80L;
                    }
                }

                // True gives the rounded error drawable, and false gives null, which clears any
                // background set earlier.
                subtitleTextBackground = ModelStatusGet ? getDrawableFromResource(subtitleText, R.drawable.rounded_rectangle_error) : null;
            }


            // 0x1a is 0x10, 0x8 or 0x2. For example, a feedbackMessage change alone sets 0x2 and
            // re-reads only the text, leaving the backgrounds untouched.
            if ((dirtyFlags & 0x1aL) != 0) {

                android.databinding.ObservableField<String> ModelTitle;
                if (Model != null) {
                    // read model.feedbackMessage
                    ModelTitle = Model.feedbackMessage;
                } else {
                    ModelTitle = null;
                }
                // Keeps slot 1 observing whichever feedbackMessage field the current model holds.
                updateRegistration(1, ModelTitle);


                if (ModelTitle != null) {
                    // read model.feedbackMessage.get()
                    ModelTitleGet = ModelTitle.get();
                }
            }


            // 0x1c is 0x10, 0x8 or 0x4, and covers the three option backgrounds.
            if ((dirtyFlags & 0x1cL) != 0) {

                android.databinding.ObservableField<StatusColor> ModelLevel;
                if (Model != null) {
                    // read model.selectedOption
                    ModelLevel = Model.selectedOption;
                } else {
                    ModelLevel = null;
                }
                // Keeps slot 2 observing the current selectedOption field.
                updateRegistration(2, ModelLevel);

                StatusColor ModelLevelGet;
                if (ModelLevel != null) {
                    // read model.selectedOption.get()
                    ModelLevelGet = ModelLevel.get();
                } else {
                    ModelLevelGet = null;
                }

                // Each comparison is against a single enum constant, so at most one of the three
                // flags is true. A null selection makes all three false, and every option loses
                // its highlight.
                boolean modelLevelYELLOW = ModelLevelGet == StatusColor.YELLOW;
                boolean modelLevelGREEN = ModelLevelGet == StatusColor.GREEN;
                boolean modelLevelRed = ModelLevelGet == StatusColor.RED;
                if ((dirtyFlags & 0x1cL) != 0) {
                    if (modelLevelYELLOW) {
                        dirtyFlags |= 0x40L;
                    } else {
                        dirtyFlags |= 0x20L;
                    }
                }
                if ((dirtyFlags & 0x1cL) != 0) {
                    if (modelLevelGREEN) {
                        dirtyFlags |= 0x400L;
                    } else {
                        dirtyFlags |= 0x200L;
                    }
                }
                if ((dirtyFlags & 0x1cL) != 0) {
                    if (modelLevelRed) {
                        dirtyFlags |= 0x1000L;
                    } else {
                        dirtyFlags |= 0x800L;
                    }
                }

                // only the selected option gets the highlight circle
                yellowOptionBackground = modelLevelYELLOW ? getDrawableFromResource(yellowOption, R.drawable.relevancy_selected_option_circle) : null;
                // Options that are not selected get null, which removes a circle left over from an
                // earlier selection.
                greenOptionBackground = modelLevelGREEN ? getDrawableFromResource(greenOption, R.drawable.relevancy_selected_option_circle) : null;
                redOptionBackground = modelLevelRed ? getDrawableFromResource(redOption, R.drawable.relevancy_selected_option_circle) : null;
            } else {
                redOptionBackground = null;
                greenOptionBackground = null;
                yellowOptionBackground = null;
            }
        } else {
            // None of the five low bits is set, so every setter block below is skipped and these
            // defaults only satisfy definite assignment.
            redOptionBackground = null;
            ModelTitleGet = null;
            greenOptionBackground = null;
            subtitleTextBackground = null;
            yellowOptionBackground = null;
        }
        if ((dirtyFlags & 0x19L) != 0) {
            // Setting the background and the text on subtitleText are separate steps, gated by
            // different masks, so each updates only when its own source changed.
            android.databinding.adapters.ViewBindingAdapter.setBackground(subtitleText, subtitleTextBackground);
        }
        if ((dirtyFlags & 0x1aL) != 0) {
            android.databinding.adapters.TextViewBindingAdapter.setText(subtitleText, ModelTitleGet);
        }
        if ((dirtyFlags & 0x1cL) != 0) {
            android.databinding.adapters.ViewBindingAdapter.setBackground(greenOption, greenOptionBackground);
            android.databinding.adapters.ViewBindingAdapter.setBackground(redOption, redOptionBackground);
            android.databinding.adapters.ViewBindingAdapter.setBackground(yellowOption, yellowOptionBackground);
        }
        // Click listeners are attached only on a full invalidate. They read mModel when clicked,
        // so a later setModel is enough to redirect them.
        if ((dirtyFlags & 0x10L) != 0) {
            greenOption.setOnClickListener(mGreenClickListener);
            redOption.setOnClickListener(mRedClickListener);
            yellowOption.setOnClickListener(mYellowClickListener);
        }
    }

    @Override
    public final void _internalCallbackOnClick(int _internalCallbackOnClickFlag, android.view.View sourceView) {
        // The listener id selects the colour. A click with no model does nothing.
        switch (_internalCallbackOnClickFlag) {
            case 1: {
                TagOptionPresenter Model = mModel;
                if ((Model != null)) {
                    Model.onOptionClicked(StatusColor.GREEN);
                }
                break;
            }
            case 2: {
                TagOptionPresenter Model = mModel;
                if ((Model != null)) {
                    Model.onOptionClicked(StatusColor.YELLOW);
                }
                break;
            }
            case 3: {
                TagOptionPresenter Model = mModel;
                if ((Model != null)) {
                    Model.onOptionClicked(StatusColor.RED);
                }
                break;
            }
        }
    }

    public static com.lorvetro.mini.app.databinding.RelevancyTagOptionBinding bind(android.view.View view, android.databinding.DataBindingComponent bindingComponent) {
        // The view must carry the relevancy_tag_option tag, otherwise a RuntimeException reports
        // the tag that was found.
        if (!"layout/relevancy_tag_option_0".equals(view.getTag())) {
            throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
        }
        return new RelevancyTagOptionBinding(bindingComponent, view);
    }

}
