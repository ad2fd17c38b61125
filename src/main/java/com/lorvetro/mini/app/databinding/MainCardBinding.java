/*
 * Binds one news card layout to a NewsCardViewModel. The constructor maps the inflated view tree
 * into 27 slots. After that, each change is recorded as a bit in dirtyFlags and applied on the
 * next executeBindings pass. setCard and the observable callbacks routed through onFieldChange set
 * those bits; executeBindings snapshots and clears them, rereads only the card observables whose
 * bits are set, then updates visibility and click state of the matching views before running the
 * two included layouts. All eight click listeners come back through _internalCallbackOnClick,
 * which forwards each click by id to the current card, if there is one.
 */
package com.lorvetro.mini.app.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.ViewAnimator;

import carbon.widget.RelativeLayout;

import com.lorvetro.mini.app.R;
import com.lorvetro.mini.app.ui.customView.BottomBarView;
import com.lorvetro.mini.app.ui.customView.MaxLinesTextView;
import com.lorvetro.mini.app.ui.customView.PieView;
import com.lorvetro.mini.app.ui.customView.cardView.NewsCardViewModel;
import com.lorvetro.mini.app.ui.customView.youtube.YoutubeNativeView;

public class MainCardBinding extends android.databinding.ViewDataBinding implements android.databinding.generated.callback.OnClickListener.Listener {
    /**
     * Records that the view in slot 2 (imageFrame) hosts the image_grid and
     * photo_gallery_button_last layouts, whose bindings land in slots 11 and 12 of the 27-slot
     * array.
     */
    private static final android.databinding.ViewDataBinding.IncludedLayouts sIncludes;
    /**
     * Maps view ids to slots 13 to 26 so mapBindings can place views that carry no binding tag.
     */
    private static final SparseIntArray sViewsWithIds;
    public final BottomBarView bottomBar;
    public final ImageView image;
    public final TextView imageForRepresentationOnlyText;
    public final ImageGridBinding imageGrid;
    public final TextView flipperChild1;
    public final TextView flipperChild2;
    public final ImageView infoCloseIcon;
    public final FrameLayout infoCloseIconContainer;

    public final MaxLinesTextView contentView;
    public final MaxLinesTextView titleView;
    public final ImageView photoGalleryButtonFirst;
    public final  PhotoGalleryButtonLastBinding photoGalleryButtonLast;
    public final LinearLayout photoGalleryContainer;
    public final PieView pieTimer;
    public final TextView newsAuthor;
    public final YoutubeNativeView youtubeNativeView;

    private final FrameLayout newsContainer;
    public final TextView newsByline;
    public final ViewAnimator newsBylineFlipper;
    public final ImageView newsInfoIcon;
    public final FrameLayout quickArticleIndicator;
    public final View quickArticleIndicatorIcon;
    private final FrameLayout quickArticleContainer;
    public final RelativeLayout cardContainer;
    public final ImageView iconLeft;

    public final ImageView iconRight;
    public final FrameLayout imageFrame;
    // Bits 0-10 mark changed observables and the card; 2048 requests a full rebind.
    private long dirtyFlags;
    /**
     * Current view model. When it is null, every observable reads as false and every click is
     * ignored.
     */
    private NewsCardViewModel card;
    /**
     * Each listener carries a fixed id from 1 to 8 and calls back into _internalCallbackOnClick.
     * They are built once in the constructor and attached in executeBindings.
     */
    private final View.OnClickListener clickListener3;
    private final View.OnClickListener clickListener1;
    private final View.OnClickListener clickListener4;
    private final View.OnClickListener clickListener7;
    private final View.OnClickListener clickListener8;
    private final View.OnClickListener clickListener2;
    private final View.OnClickListener clickListener5;
    private final View.OnClickListener clickListener6;

    static {
        sIncludes = new android.databinding.ViewDataBinding.IncludedLayouts(27);
        sIncludes.setIncludes(2, new String[]{"image_grid", "photo_gallery_button_last"}, new int[]{11, 12}, new int[]{R.layout.image_grid, R.layout.photo_gallery_button_last});
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.photo_gallery_button_first, 13);
        sViewsWithIds.put(R.id.news_info_icon, 14);
        sViewsWithIds.put(R.id.image_for_representation_only_text, 15);
        sViewsWithIds.put(R.id.info_close_icon_container, 16);
        sViewsWithIds.put(R.id.info_close_icon, 17);
        sViewsWithIds.put(R.id.quick_article_indicator, 18);
        sViewsWithIds.put(R.id.quick_article_indicator_icon, 19);
        sViewsWithIds.put(R.id.pie_timer, 20);
        sViewsWithIds.put(R.id.youtube_native_view, 21);
        sViewsWithIds.put(R.id.news_text, 22);
        sViewsWithIds.put(R.id.news_byline_flipper, 23);
        sViewsWithIds.put(R.id.flipper_child_1, 24);
        sViewsWithIds.put(R.id.flipper_child_2, 25);
        sViewsWithIds.put(R.id.bottom_bar, 26);
    }

    public MainCardBinding(android.databinding.DataBindingComponent bindingComponent, View root) {
        // The 11 is the number of observable slots, matching local field ids 0 to 10 in
        // onFieldChange.
        super(bindingComponent, root, 11);
        // The -1 is only an initial value; invalidateAll at the end of the constructor replaces it
        // with the full-rebind bit.
        this.dirtyFlags = -1L;
        // Slots 0 to 10 hold views tagged for binding, 11 and 12 the included bindings, and 13 to
        // 26 the views found through sViewsWithIds.
        Object[] bindings = mapBindings(bindingComponent, root, 27, sIncludes, sViewsWithIds);
        this.bottomBar = (BottomBarView) bindings[26];
        this.image = (ImageView) bindings[6];
        // Tagged views have their tag cleared once mapped; the views found by id keep theirs.
        this.image.setTag(null);
        this.flipperChild1 = (TextView) bindings[24];
        this.flipperChild2 = (TextView) bindings[25];
        this.imageForRepresentationOnlyText = (TextView) bindings[15];
        this.imageGrid = (ImageGridBinding) bindings[11];
        // Makes the included binding part of this one, so its rebind requests go through this
        // binding.
        setContainedBinding(this.imageGrid);
        this.infoCloseIcon = (ImageView) bindings[17];
        this.infoCloseIconContainer = (FrameLayout) bindings[16];
        this.photoGalleryContainer = (LinearLayout) bindings[8];
        this.photoGalleryContainer.setTag(null);
        this.newsContainer = (FrameLayout) bindings[0];
        this.newsContainer.setTag(null);
        this.quickArticleContainer = (FrameLayout) bindings[7];
        this.quickArticleContainer.setTag(null);
        this.newsBylineFlipper = (ViewAnimator) bindings[23];
        this.cardContainer = (RelativeLayout) bindings[1];
        this.cardContainer.setTag(null);
        this.iconLeft = (ImageView) bindings[3];
        this.iconLeft.setTag(null);
        this.iconRight = (ImageView) bindings[4];
        this.iconRight.setTag(null);
        this.imageFrame = (FrameLayout) bindings[2];
        this.imageFrame.setTag(null);
        this.newsInfoIcon = (ImageView) bindings[14];
        this.contentView = (MaxLinesTextView) bindings[22];

        this.titleView = (MaxLinesTextView) bindings[9];
        this.titleView.setTag(null);
        this.photoGalleryButtonFirst = (ImageView) bindings[13];
        this.photoGalleryButtonLast = (PhotoGalleryButtonLastBinding) bindings[12];
        setContainedBinding(this.photoGalleryButtonLast);
        this.pieTimer = (PieView) bindings[20];
        this.quickArticleIndicator = (FrameLayout) bindings[18];
        this.quickArticleIndicatorIcon = (View) bindings[19];
        this.newsByline = (TextView) bindings[5];
        this.newsByline.setTag(null);
        this.newsAuthor = (TextView) bindings[10];
        this.newsAuthor.setTag(null);
        this.youtubeNativeView = (YoutubeNativeView) bindings[21];
        // Stores this binding on the root view so a later lookup on the root finds it.
        setRootTag(root);
        this.clickListener3 = new android.databinding.generated.callback.OnClickListener(this, 3);
        this.clickListener1 = new android.databinding.generated.callback.OnClickListener(this, 1);
        this.clickListener4 = new android.databinding.generated.callback.OnClickListener(this, 4);
        this.clickListener7 = new android.databinding.generated.callback.OnClickListener(this, 7);
        this.clickListener8 = new android.databinding.generated.callback.OnClickListener(this, 8);
        this.clickListener2 = new android.databinding.generated.callback.OnClickListener(this, 2);
        this.clickListener5 = new android.databinding.generated.callback.OnClickListener(this, 5);
        this.clickListener6 = new android.databinding.generated.callback.OnClickListener(this, 6);
        // Schedules the first pass, which is the one that attaches the fixed click listeners.
        invalidateAll();
    }

    public void invalidateAll() {
        synchronized (this) {
            // Assigning exactly 2048 drops any pending per-field bits. That loses nothing, because
            // every update guard in executeBindings includes bit 2048; the included bindings keep
            // their own flags and are invalidated separately.
            this.dirtyFlags = 2048;
        }
        this.imageGrid.invalidateAll();
        this.photoGalleryButtonLast.invalidateAll();
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            if (this.dirtyFlags != 0) {
                return true;
            }
        }
        // Checked after the lock is released; pending work in either included layout counts as
        // pending for this binding.
        if (this.imageGrid.hasPendingBindings() || this.photoGalleryButtonLast.hasPendingBindings()) {
            return true;
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, Object variable) {
        // Only variable id 1, the card, is accepted; any other id returns false so the caller
        // knows nothing was set.
        if (1 != variableId) {
            return false;
        }
        // A value that is not a NewsCardViewModel throws ClassCastException here.
        setCard((NewsCardViewModel) variable);
        return true;
    }

    public void setCard(NewsCardViewModel Card) {
        // Registering the card in slot 10 before storing it means later changes the card reports
        // with field id 0 reach onChangeCard.
        updateRegistration(10, Card);
        this.card = Card;
        synchronized (this) {
            // Bit 1024 is in every per-field mask (3073, 3074, 3076 and so on), so a new card
            // makes the next pass reread and re-register all eight observables. With a null card
            // each reads false, so the dependent views become GONE (8) and their clicks are
            // disabled.
            this.dirtyFlags |= 1024;
        }
        notifyPropertyChanged(1);
        // Binding is deferred to a scheduled pass rather than done inline.
        super.requestRebind();
    }


    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // The switch picks a handler by the slot given to updateRegistration. Slot n sets bit 2^n,
        // so slot 0 gives 1, slot 9 gives 512 and slot 10 gives 1024. Handlers only mark dirty
        // bits; views change later in executeBindings.
        switch (localFieldId) {
            case 0:
                return onChangeCardBylineClickable((android.databinding.ObservableBoolean) object, fieldId);
            case 1:
                return onChangeCardAuthorVisible((android.databinding.ObservableBoolean) object, fieldId);
            case 2:
                return onChangeCardImageVisible((android.databinding.ObservableBoolean) object, fieldId);
            case 3:
                return onChangePhotoGalleryLast((PhotoGalleryButtonLastBinding) object, fieldId);
            case 4:
                return onChangeCardPhotoGalleryClickable((android.databinding.ObservableBoolean) object, fieldId);
            case 5:
                return onChangeCardBylineVisible((android.databinding.ObservableBoolean) object, fieldId);
            case 6:
                return onChangeCardImageClickable((android.databinding.ObservableBoolean) object, fieldId);
            case 7:
                return onChangeImageGrid((ImageGridBinding) object, fieldId);
            case 8:
                return onChangeCardQuickArticleClickable((android.databinding.ObservableBoolean) object, fieldId);
            case 9:
                return onChangeCardQuickArticleVisible((android.databinding.ObservableBoolean) object, fieldId);
            case 10:
                return onChangeCard((NewsCardViewModel) object, fieldId);
            default:
                return false;
        }
    }

    private boolean onChangeCardBylineClickable(android.databinding.ObservableBoolean cardBylineClickable, int fieldId) {
        // Field id 0 means the whole observable changed. Only then is the bit set and true
        // returned, which lets the base class schedule a rebind; other field ids are ignored.
        if (fieldId == 0) {
            synchronized (this) {
                this.dirtyFlags |= 1;
            }
            return true;
        }
        return false;
    }

    private boolean onChangeCardAuthorVisible(android.databinding.ObservableBoolean cardAuthorVisible, int fieldId) {
        if (fieldId == 0) {
            synchronized (this) {
                this.dirtyFlags |= 2;
            }
            return true;
        }
        return false;
    }

    private boolean onChangeCardImageVisible(android.databinding.ObservableBoolean cardImageVisible, int fieldId) {
        if (fieldId == 0) {
            synchronized (this) {
                this.dirtyFlags |= 4;
            }
            return true;
        }
        return false;
    }

    private boolean onChangePhotoGalleryLast(PhotoGalleryButtonLastBinding photoGalleryLast, int fieldId) {
        // Bit 8 lies outside mask 3959. On its own it updates none of this binding's views and
        // only leads to the executeBindingsOn calls at the end of the pass.
        if (fieldId == 0) {
            synchronized (this) {
                this.dirtyFlags |= 8;
            }
            return true;
        }
        return false;
    }

    private boolean onChangeCardPhotoGalleryClickable(android.databinding.ObservableBoolean cardPhotoGalleryClickable, int fieldId) {
        if (fieldId == 0) {
            synchronized (this) {
                this.dirtyFlags |= 16;
            }
            return true;
        }
        return false;
    }

    private boolean onChangeCardBylineVisible(android.databinding.ObservableBoolean cardBylineVisible, int fieldId) {
        if (fieldId == 0) {
            synchronized (this) {
                this.dirtyFlags |= 32;
            }
            return true;
        }
        return false;
    }

    private boolean onChangeCardImageClickable(android.databinding.ObservableBoolean cardImageClickable, int fieldId) {
        if (fieldId == 0) {
            synchronized (this) {
                this.dirtyFlags |= 64;
            }
            return true;
        }
        return false;
    }

    private boolean onChangeImageGrid(ImageGridBinding imageGrid, int fieldId) {
        // Bit 128 is outside mask 3959 for the same reason as bit 8.
        if (fieldId == 0) {
            synchronized (this) {
                this.dirtyFlags |= 128;
            }
            return true;
        }
        return false;
    }

    private boolean onChangeCardQuickArticleClickable(android.databinding.ObservableBoolean cardQuickArticleClickable, int fieldId) {
        if (fieldId == 0) {
            synchronized (this) {
                this.dirtyFlags |= 256;
            }
            return true;
        }
        return false;
    }

    private boolean onChangeCardQuickArticleVisible(android.databinding.ObservableBoolean cardQuickArticleVisible, int fieldId) {
        if (fieldId == 0) {
            synchronized (this) {
                this.dirtyFlags |= 512;
            }
            return true;
        }
        return false;
    }

    private boolean onChangeCard(NewsCardViewModel Card, int fieldId) {
        // Same bit that setCard uses, so a change on the card object itself refreshes every
        // card-derived view.
        if (fieldId == 0) {
            synchronized (this) {
                this.dirtyFlags |= 1024;
            }
            return true;
        }
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags;
        // Snapshot and clear under the lock, so a change that arrives during this pass sets a
        // fresh bit and leads to another pass instead of being lost.
        synchronized (this) {
            dirtyFlags = this.dirtyFlags;
            this.dirtyFlags = 0;
        }
        android.databinding.ObservableBoolean cardBylineClickable = null;
        boolean bylineClickable = false;
        NewsCardViewModel Card = this.card;
        int quickArticleVisibility;
        int authorVisibility;
        int imageVisibility;
        int bylineVisibility;
        boolean imageClickable;
        boolean quickArticleClickable;
        boolean photoGalleryClickable;
        // 3959 is 2048 plus 1024 plus the eight card-observable bits 1, 2, 4, 16, 32, 64, 256 and
        // 512. It leaves out 8 and 128, the included-binding bits.
        if ((3959 & dirtyFlags) != 0) {
            // 3073 = 2048 + 1024 + 1: reread when a full rebind, the card or slot 0 is dirty.
            if ((3073 & dirtyFlags) != 0) {
                if (Card != null) {
                    // The value read is Card.loadingState, and it decides whether newsByline is
                    // clickable.
                    cardBylineClickable = Card.loadingState;
                }
                // Re-registering on each reread keeps slot 0 attached to the current card's
                // observable; a null observable clears the slot.
                updateRegistration(0, cardBylineClickable);
                if (cardBylineClickable != null) {
                    bylineClickable = cardBylineClickable.get();
                } else {
                    bylineClickable = false;
                }
                if ((3073 & dirtyFlags) != 0) {
                    if (bylineClickable) {
                        dirtyFlags |= 8388608;
                    } else {
                        dirtyFlags |= 4194304;
                    }
                }
            }
            if ((3074 & dirtyFlags) != 0) {
                android.databinding.ObservableBoolean cardAuthorVisible;
                if (Card != null) {
                    // Card.mainVisibility decides whether newsAuthor is shown.
                    cardAuthorVisible = Card.mainVisibility;
                } else {
                    cardAuthorVisible = null;
                }
                updateRegistration(1, cardAuthorVisible);
                boolean authorVisible;
                if (cardAuthorVisible != null) {
                    authorVisible = cardAuthorVisible.get();
                } else {
                    authorVisible = false;
                }
                if ((3074 & dirtyFlags) != 0) {
                    if (authorVisible) {
                        dirtyFlags |= 134217728;
                    } else {
                        dirtyFlags |= 67108864;
                    }
                }
                // 0 is View.VISIBLE and 8 is View.GONE, so a false or missing flag removes the
                // author line from layout.
                authorVisibility = authorVisible ? 0 : 8;
            } else {
                authorVisibility = 0;
            }
            if ((3076 & dirtyFlags) != 0) {
                android.databinding.ObservableBoolean cardImageVisible;
                if (Card != null) {
                    cardImageVisible = Card.imageVisibility;
                } else {
                    cardImageVisible = null;
                }
                updateRegistration(2, cardImageVisible);
                boolean imageVisible;
                if (cardImageVisible != null) {
                    imageVisible = cardImageVisible.get();
                } else {
                    imageVisible = false;
                }
                if ((3076 & dirtyFlags) != 0) {
                    if (imageVisible) {
                        dirtyFlags |= 2097152;
                    } else {
                        dirtyFlags |= 1048576;
                    }
                }
                imageVisibility = imageVisible ? 0 : 8;
            } else {
                imageVisibility = 0;
            }
            if ((3088 & dirtyFlags) != 0) {
                android.databinding.ObservableBoolean cardPhotoGalleryClickable;
                if (Card != null) {
                    // Card.cardBackground decides whether photoGalleryContainer accepts clicks.
                    cardPhotoGalleryClickable = Card.cardBackground;
                } else {
                    cardPhotoGalleryClickable = null;
                }
                updateRegistration(4, cardPhotoGalleryClickable);
                if (cardPhotoGalleryClickable != null) {
                    photoGalleryClickable = cardPhotoGalleryClickable.get();
                } else {
                    photoGalleryClickable = false;
                }
                if ((3088 & dirtyFlags) != 0) {
                    if (photoGalleryClickable) {
                        dirtyFlags |= 8192;
                    } else {
                        dirtyFlags |= 4096;
                    }
                }
            } else {
                photoGalleryClickable = false;
            }
            if ((3104 & dirtyFlags) != 0) {
                android.databinding.ObservableBoolean cardBylineVisible;
                if (Card != null) {
                    // Card.bookmarkState decides whether newsByline is shown.
                    cardBylineVisible = Card.bookmarkState;
                } else {
                    cardBylineVisible = null;
                }
                updateRegistration(5, cardBylineVisible);
                boolean bylineVisible;
                if (cardBylineVisible != null) {
                    bylineVisible = cardBylineVisible.get();
                } else {
                    bylineVisible = false;
                }
                if ((3104 & dirtyFlags) != 0) {
                    if (bylineVisible) {
                        dirtyFlags |= 524288;
                    } else {
                        dirtyFlags |= 262144;
                    }
                }
                bylineVisibility = bylineVisible ? 0 : 8;
            } else {
                bylineVisibility = 0;
            }
            if ((3136 & dirtyFlags) != 0) {
                android.databinding.ObservableBoolean cardImageClickable;
                if (Card != null) {
                    // Card.subVisibility decides whether the image accepts clicks.
                    cardImageClickable = Card.subVisibility;
                } else {
                    cardImageClickable = null;
                }
                updateRegistration(6, cardImageClickable);
                if (cardImageClickable != null) {
                    imageClickable = cardImageClickable.get();
                } else {
                    imageClickable = false;
                }
                if ((3136 & dirtyFlags) != 0) {
                    if (imageClickable) {
                        dirtyFlags |= 131072;
                    } else {
                        dirtyFlags |= 65536;
                    }
                }
            } else {
                imageClickable = false;
            }
            if ((3328 & dirtyFlags) != 0) {
                android.databinding.ObservableBoolean cardQuickArticleClickable;
                if (Card != null) {
                    // Card.bylineVisibility decides whether quickArticleContainer accepts clicks.
                    cardQuickArticleClickable = Card.bylineVisibility;
                } else {
                    cardQuickArticleClickable = null;
                }
                updateRegistration(8, cardQuickArticleClickable);
                if (cardQuickArticleClickable != null) {
                    quickArticleClickable = cardQuickArticleClickable.get();
                } else {
                    quickArticleClickable = false;
                }
                if ((3328 & dirtyFlags) != 0) {
                    if (quickArticleClickable) {
                        dirtyFlags |= 32768;
                    } else {
                        dirtyFlags |= 16384;
                    }
                }
            } else {
                quickArticleClickable = false;
            }
            // 3584 = 2048 + 1024 + 512. It covers slot 9, whose value sets the visibility of
            // quickArticleContainer.
            if ((3584 & dirtyFlags) != 0) {
                android.databinding.ObservableBoolean cardQuickArticleVisible;
                if (Card != null) {
                    // Card.imageState decides whether quickArticleContainer is shown.
                    cardQuickArticleVisible = Card.imageState;
                } else {
                    cardQuickArticleVisible = null;
                }
                updateRegistration(9, cardQuickArticleVisible);
                boolean quickArticleVisible;
                if (cardQuickArticleVisible != null) {
                    quickArticleVisible = cardQuickArticleVisible.get();
                } else {
                    quickArticleVisible = false;
                }
                quickArticleVisibility = quickArticleVisible ? 0 : 8;
                if ((3584 & dirtyFlags) != 0) {
                    if (quickArticleVisible) {
                        dirtyFlags |= 33554432;
                    } else {
                        dirtyFlags |= 16777216;
                    }
                }
            } else {
                quickArticleVisibility = 0;
            }
        } else {
            // Reached when only included-binding bits are set. Every setter guard below is a
            // subset of 3959, so these defaults exist only to give the locals a value and are
            // never applied to views.
            authorVisibility = 0;
            quickArticleVisibility = 0;
            bylineClickable = false;
            imageVisibility = 0;
            bylineVisibility = 0;
            imageClickable = false;
            quickArticleClickable = false;
            photoGalleryClickable = false;
        }
        if ((3076 & dirtyFlags) != 0) {
            this.image.setVisibility(imageVisibility);
        }
        if ((3136 & dirtyFlags) != 0) {
            // setOnClick attaches the listener and sets clickable from the flag, so false keeps
            // the listener but disables clicks.
            android.databinding.adapters.ViewBindingAdapter.setOnClick(this.image, this.clickListener5, imageClickable);
        }
        if ((3088 & dirtyFlags) != 0) {
            android.databinding.adapters.ViewBindingAdapter.setOnClick(this.photoGalleryContainer, this.clickListener7, photoGalleryClickable);
        }
        if ((3584 & dirtyFlags) != 0) {
            this.quickArticleContainer.setVisibility(quickArticleVisibility);
        }
        if ((3328 & dirtyFlags) != 0) {
            android.databinding.adapters.ViewBindingAdapter.setOnClick(this.quickArticleContainer, this.clickListener6, quickArticleClickable);
        }
        if ((2048 & dirtyFlags) != 0) {
            // These four listeners do not depend on card data, so they are attached only on a full
            // rebind.
            this.cardContainer.setOnClickListener(this.clickListener1);
            this.iconLeft.setOnClickListener(this.clickListener2);
            this.iconRight.setOnClickListener(this.clickListener3);
            this.titleView.setOnClickListener(this.clickListener8);
        }
        if ((3072 & dirtyFlags) != 0) {
            // 3072 means a full rebind or a card change. The card reaches the included gallery
            // binding before that binding executes below, so it binds the new card in this same
            // pass.
            this.photoGalleryButtonLast.setViewModel(Card);
        }
        if ((3104 & dirtyFlags) != 0) {
            this.newsByline.setVisibility(bylineVisibility);
        }
        if ((3073 & dirtyFlags) != 0) {
            android.databinding.adapters.ViewBindingAdapter.setOnClick(this.newsByline, this.clickListener4, bylineClickable);
        }
        if ((3074 & dirtyFlags) != 0) {
            this.newsAuthor.setVisibility(authorVisibility);
        }
        // The included bindings run after this binding's own updates and apply only what is
        // pending for them.
        executeBindingsOn(this.imageGrid);
        executeBindingsOn(this.photoGalleryButtonLast);
    }

    @Override
    public final void _internalCallbackOnClick(int clickId, View view) {
        // Click ids follow the constructor: 1 card container (share), 2 and 3 the left and right
        // icons (both fireClick), 4 byline, 5 image, 6 quick-article container, 7 photo gallery, 8
        // title. A null card makes any click a no-op.
        boolean hasCard = true;
        NewsCardViewModel Card;
        switch (clickId) {
            case 1:
                Card = this.card;
                if (Card == null) {
                    hasCard = false;
                }
                if (hasCard) {
                    Card.fireShare();
                    return;
                }
                return;
            case 2:
                Card = this.card;
                if (Card == null) {
                    hasCard = false;
                }
                if (hasCard) {
                    Card.fireClick();
                    return;
                }
                return;
            case 3:
                Card = this.card;
                if (Card == null) {
                    hasCard = false;
                }
                if (hasCard) {
                    Card.fireClick();
                    return;
                }
                return;
            case 4:
                Card = this.card;
                if (Card == null) {
                    hasCard = false;
                }
                if (hasCard) {
                    Card.fireText();
                    return;
                }
                return;
            case 5:
                Card = this.card;
                if (Card == null) {
                    hasCard = false;
                }
                if (hasCard) {
                    Card.fireWebOpen();
                    return;
                }
                return;
            case 6:
                Card = this.card;
                if (Card == null) {
                    hasCard = false;
                }
                if (hasCard) {
                    Card.firePoll();
                    return;
                }
                return;
            case 7:
                Card = this.card;
                if (Card == null) {
                    hasCard = false;
                }
                if (hasCard) {
                    Card.fireSource();
                    return;
                }
                return;
            case 8:
                Card = this.card;
                if (Card == null) {
                    hasCard = false;
                }
                if (hasCard) {
                    Card.fireBookmark();
                    return;
                }
                return;
            default:
                return;
        }
    }

    public static MainCardBinding bind(View view, android.databinding.DataBindingComponent bindingComponent) {
        // Only a root tagged layout/main_card_0 is accepted; any other tag, null included, throws
        // RuntimeException.
        if ("layout/main_card_0".equals(view.getTag())) {
            return new MainCardBinding(bindingComponent, view);
        }
        throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
    }
}
