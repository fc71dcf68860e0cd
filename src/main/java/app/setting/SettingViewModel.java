/*
 * Settings screen view model with nothing of its own. It forwards its four dependencies, in the
 * same order, to SubscriptionViewModel and inherits all behaviour.
 */
package app.setting;

import android.content.Context;

import app.remove.service.ApiService;

import app.image.ops.ImageUtils;

import ixvelio.app.remove.repository.SubscriptionRepository;

import app.fragment.SubscriptionViewModel;

public final class SettingViewModel extends SubscriptionViewModel {
    public SettingViewModel(ImageUtils imageUtils, SubscriptionRepository subscriptionRepository, Context context, ApiService apiService) {
        super(imageUtils, subscriptionRepository, context, apiService);
    }
}
