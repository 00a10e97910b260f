package io.channel.plugin.android.feature.lounge;

import androidx.annotation.Nullable;

import com.dordavel.channel.plugin.android.model.bundle.LoungeBundleState;

import io.channel.plugin.android.base.contract.BasePresenterContract;
import io.channel.plugin.android.view.loadingbox.model.LoadState;

/**
 * The lounge screen and its presenter.
 */
public interface LoungeContract {
    interface View {
        @Nullable
        String getPage();

        void updateLoungeDataState(LoungeBundleState state);

        void setNavigationTabVisibility(LoadState<?> loadState);

        void showConstraintError(boolean showError);
    }

    interface Presenter extends BasePresenterContract {
        void bindFetchLoungeData();

        void fetchLoungeData();

        void setUserConstrainted(boolean constrainted);
    }
}
