/*
 * A drawer row built by the placer library. The constructor takes one navigation entry from the
 * app configuration stored in the session. The @Resolve method fills the row's name and icon once
 * its views exist, and the @Click method passes the entry's slug to the owning screen. The
 * configuration must already be in the session when the row is built.
 */
package com.vp.avocat;

import android.content.Context;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.sam.placer.annotations.Click;
import com.sam.placer.annotations.Layout;
import com.sam.placer.annotations.Resolve;
import com.sam.placer.annotations.View;
import com.vp.avocat.activities.ModuleSelectionScreen;
import com.vp.avocat.models.ModelAppConfiguration;
import com.vp.avocat.utils.SessionManager;

/**
 * Drawer row for navigation_drawer[position] of the app configuration. A tap hands the row's slug
 * to ModuleSelectionScreen.onNavigationMenuClick.
 */
@Layout(R.layout.holder_navigation)
public class Holder_Navigation {
    @View(R.id.root) LinearLayout root;
    @View(R.id.tv_nav_name) TextView tv_nav_name;
    @View(R.id.iv_nav_icon) ImageView iv_nav_icon;
    private Context mContext;
    private ModelAppConfiguration.DataBean.NavigationDrawerBean navigationDrawerBean;
    private ModuleSelectionScreen moduleSelectionScreen;

    public Holder_Navigation(Context mContext, SessionManager sessionManager, int position, ModuleSelectionScreen moduleSelectionScreen) {
        this.mContext = mContext;
        // The entry is read only once, at construction. position must be a valid index into
        // navigation_drawer, and a later change to the stored configuration does not reach a row
        // that already exists.
        this.navigationDrawerBean = sessionManager.getAppConfig().getData().getNavigation_drawer().get(position);
        this.moduleSelectionScreen = moduleSelectionScreen;
    }

    @Resolve
    private void onResolve() {
        // Because of the "" prefix, a null name shows as the text "null" instead of failing.
        tv_nav_name.setText("" + navigationDrawerBean.getName());
        Glide.with(mContext).load(navigationDrawerBean.getImage()).into(iv_nav_icon);
    }

    @Click(R.id.root)
    public void onRootClick() {
        moduleSelectionScreen.onNavigationMenuClick(navigationDrawerBean.getSlug());
    }
}
