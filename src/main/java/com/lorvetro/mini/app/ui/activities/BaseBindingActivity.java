/*
 * Base activity that inflates a data-binding layout, binds a view model to it and handles YouTube
 * player initialization failures. onCreate calls initBinding to set the content view, then binds
 * the view model under the id from getBindingVariableId and flushes pending bindings immediately.
 * A user-recoverable player error opens the library's error dialog with RECOVERY_DIALOG_REQUEST.
 * When that request code comes back, onActivityResult initializes the player from getPlayer again.
 * Other errors show a long toast.
 */
package com.lorvetro.mini.app.ui.activities;

import android.databinding.DataBindingUtil;
import android.databinding.ViewDataBinding;
import android.content.Intent;
import android.os.Bundle;
import android.widget.Toast;

import com.google.android.youtube.player.YouTubeBaseActivity;
import com.google.android.youtube.player.YouTubeInitializationResult;
import com.google.android.youtube.player.YouTubePlayer;
import com.lorvetro.mini.app.R;
import com.lorvetro.mini.app.feed.Language;

public abstract class BaseBindingActivity<B extends ViewDataBinding,VM extends BaseViewModel>
        extends YouTubeBaseActivity implements YouTubePlayer.OnInitializedListener {

    private static final int RECOVERY_DIALOG_REQUEST = 1;

    protected B binding;
    protected VM viewModel;

    public int getBindingVariableId() {
        return 1;
    }
    public abstract VM createViewModel();

    public abstract int getLayoutId();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        initBinding();

        // A view model assigned before onCreate is kept, and createViewModel runs only while the
        // field is still null.
        this.viewModel = this.viewModel == null ? createViewModel() : this.viewModel;
        binding.setVariable(getBindingVariableId(), viewModel);

        binding.executePendingBindings();
    }


    protected void initBinding(){
        binding = DataBindingUtil.setContentView(this,getLayoutId());
    }


    @Override
    public void onInitializationFailure(YouTubePlayer.Provider provider, YouTubeInitializationResult youTubeInitializationResult) {
        if (youTubeInitializationResult.isUserRecoverableError()) {
            youTubeInitializationResult.getErrorDialog(this, RECOVERY_DIALOG_REQUEST).show();
        } else {
            // The Hindi message is used only when the tenant is HINDI, and viewModel must already
            // be set because its presenter is read here.
            String errorMessage = String.format(
                    getString(Language.HINDI == viewModel.presenter.getTenant() ? R.string.error_player_hi : R.string.error_player),
                    youTubeInitializationResult.toString());
            Toast.makeText(this, errorMessage, Toast.LENGTH_LONG).show();
        }
    }

    protected abstract YouTubePlayer.Provider getPlayer();


    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        if (requestCode == RECOVERY_DIALOG_REQUEST) {
            getPlayer().initialize("YOUR_YOUTUBE_API_KEY", this);
        }
    }
}
