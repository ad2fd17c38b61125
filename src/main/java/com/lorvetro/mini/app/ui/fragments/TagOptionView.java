/*
 * Row view for one relevancy tag. It builds a TagOptionPresenter as its view model and passes
 * itself in as that presenter's callbacks. bindTag copies the tag's entries, id and label into the
 * presenter and restores the saved choice from the tag's icon name. It then shows the title and
 * sets the opacity of the green, yellow and red options.
 */
package com.lorvetro.mini.app.ui.fragments;

import android.content.Context;

import com.lorvetro.mini.app.R;
import com.lorvetro.mini.app.application.InShortsApp;
import com.lorvetro.mini.app.database.dao.RelevancyTag;
import com.lorvetro.mini.app.database.dao.RelevancyTag2;
import com.lorvetro.mini.app.databinding.RelevancyTagOptionBinding;
import com.lorvetro.mini.app.feed.StatusColor;
import com.lorvetro.mini.app.repository.RelevancyRepository;
import com.lorvetro.mini.app.ui.base.BindingLinearLayout;
import com.lorvetro.mini.app.ui.base.LinearLayoutViewModel;

public class TagOptionView extends BindingLinearLayout implements TagOptionCallbacks
{
    RelevancyRepository tagUpdater;

    public TagOptionView(Context context)
    {
        super(context);

        InShortsApp.getInstance().getAdComponent().inject(this);
    }

    @Override
    public LinearLayoutViewModel createViewModel()
    {
        return initBinding();
    }

    @Override
    public int getLayoutId()
    {
        return R.layout.relevancy_tag_option;
    }

    public TagOptionPresenter initBinding()
    {
        return new TagOptionPresenter(this, getContext());
    }

    public void bindTag(RelevancyTag tag, int position)
    {
        // tags must be assigned before restoreSelection, which iterates them; position is read
        // only later, when applyOption logs a selection.
        StatusColor lastStatus = StatusColor.fromLabel(tag.getIconName());
        ((TagOptionPresenter) viewModel).tags = tag.getEntries();
        ((TagOptionPresenter) viewModel).tagId = tag.getId();
        ((TagOptionPresenter) viewModel).tagName = tag.getLabel();
        ((TagOptionPresenter) viewModel).restoreSelection(lastStatus);
        ((TagOptionPresenter) viewModel).position = position;

        bindTagOptions(tag);
    }

    public void bindTagOptions(RelevancyTag tag) {
        ((RelevancyTagOptionBinding) binding).titleText.setText(tag.getKeyword());
        for(RelevancyTag2 entry : tag.getEntries()) {
            switch (StatusColor.fromLabel(entry.getName())) {
                case GREEN:
                    ((RelevancyTagOptionBinding) binding).greenOption.setAlpha(entry.getEnabled().booleanValue() ? 0.25f: 1.0f);
                    break;
                case YELLOW:
                    ((RelevancyTagOptionBinding) binding).yellowOption.setAlpha(entry.getEnabled().booleanValue() ? 0.25f: 1.0f);
                    break;
                case RED:
                    ((RelevancyTagOptionBinding) binding).redOption.setAlpha(entry.getEnabled().booleanValue() ? 0.25f: 1.0f);
                    break;
            }
        }
    }
}
