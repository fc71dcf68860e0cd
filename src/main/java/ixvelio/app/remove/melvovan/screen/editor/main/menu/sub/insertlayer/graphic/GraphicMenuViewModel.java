package ixvelio.app.remove.melvovan.screen.editor.main.menu.sub.insertlayer.graphic;

import android.content.Context;

import app.image.ops.ImageUtils;

import app.remove.service.ApiService;

import ixvelio.app.remove.repository.SubscriptionRepository;

import app.fragment.SubscriptionViewModel;

public final class GraphicMenuViewModel extends SubscriptionViewModel {
    public final sn.c2_2 state;

    public GraphicMenuViewModel(ImageUtils imageUtils, SubscriptionRepository subscriptionRepository, Context context, ApiService apiService) {
        super(imageUtils, subscriptionRepository, context, apiService);
        this.state = sn.p1_2.c(mk.u_2.a);
        // The initial load is launched from the constructor, so it starts as soon as the view
        // model exists.
        ij.i_2.R(com.bumptech.glide.e_2.J0(this), null, 0, new InitialLoadCoroutine(this, null), 3);
    }
}
