/*
 * Connects the module selection activity's twelve view fields to the views with the matching
 * layout IDs, and clears them again. ButterKnife calls bind when the activity runs
 * ButterKnife.bind(this), so the layout must already be set by then. Each field is looked up by
 * its ID and cast to the field's declared type. The fields are only valid between bind and unbind;
 * unbind drops every reference so the views are no longer held through the activity.
 */
package com.vp.avocat.activities;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.drawerlayout.widget.DrawerLayout;

import butterknife.ButterKnife;

import com.sam.placer.PlaceHolderView;
import com.vp.avocat.R;

import de.hdodenhof.circleimageview.CircleImageView;

public class ModuleSelectionScreen$$ViewBinder<T extends com.vp.avocat.activities.ModuleSelectionScreen> implements ButterKnife.ViewBinder<T> {
  /**
   * Each lookup is required, so a layout missing any of these IDs makes binding fail at once
   * instead of leaving a null field that would crash later. The source is what the views are
   * searched in, here the activity itself.
   */
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // Each field is bound in two steps: find the view by ID, then cast it to the field's type, for
    // example LinearLayout for llDrawerBtn. The quoted text names the field only for the error
    // message.
    view = finder.findRequiredView(source, R.id.llDrawerBtn, "field 'llDrawerBtn'");
    target.llDrawerBtn = finder.castView(view, R.id.llDrawerBtn, "field 'llDrawerBtn'");
    view = finder.findRequiredView(source, R.id.tvLocation, "field 'tvLocation'");
    target.tvLocation = finder.castView(view, R.id.tvLocation, "field 'tvLocation'");
    view = finder.findRequiredView(source, R.id.llProfile, "field 'llProfile'");
    target.llProfile = finder.castView(view, R.id.llProfile, "field 'llProfile'");
    view = finder.findRequiredView(source, R.id.cvUserImage, "field 'cvUserImage'");
    target.cvUserImage = finder.castView(view, R.id.cvUserImage, "field 'cvUserImage'");
    // Some layout IDs use underscores while the field names do not (iv_profile_pic goes to
    // ivProfilePic), which is why the message text and the ID differ here.
    view = finder.findRequiredView(source, R.id.iv_profile_pic, "field 'ivProfilePic'");
    target.ivProfilePic = finder.castView(view, R.id.iv_profile_pic, "field 'ivProfilePic'");
    view = finder.findRequiredView(source, R.id.tv_name, "field 'tvName'");
    target.tvName = finder.castView(view, R.id.tv_name, "field 'tvName'");
    view = finder.findRequiredView(source, R.id.tv_phone_number, "field 'tvPhoneNumber'");
    target.tvPhoneNumber = finder.castView(view, R.id.tv_phone_number, "field 'tvPhoneNumber'");
    view = finder.findRequiredView(source, R.id.modulePlaceholder, "field 'modulePlaceholder'");
    target.modulePlaceholder = finder.castView(view, R.id.modulePlaceholder, "field 'modulePlaceholder'");
    view = finder.findRequiredView(source, R.id.nav_placeholder, "field 'nav_placeholder'");
    target.nav_placeholder = finder.castView(view, R.id.nav_placeholder, "field 'nav_placeholder'");
    view = finder.findRequiredView(source, R.id.drawer_layout, "field 'drawerLayout'");
    target.drawerLayout = finder.castView(view, R.id.drawer_layout, "field 'drawerLayout'");
    view = finder.findRequiredView(source, R.id.profile_menu_btn, "field 'profileMenuBtn'");
    target.profileMenuBtn = finder.castView(view, R.id.profile_menu_btn, "field 'profileMenuBtn'");
    view = finder.findRequiredView(source, R.id.banner_image, "field 'banner_image'");
    target.banner_image = finder.castView(view, R.id.banner_image, "field 'banner_image'");
  }

  /**
   * Sets every field that bind assigned back to null; a field added to bind needs a matching line
   * here.
   */
  @Override public void unbind(T target) {
    target.llDrawerBtn = null;
    target.tvLocation = null;
    target.llProfile = null;
    target.cvUserImage = null;
    target.ivProfilePic = null;
    target.tvName = null;
    target.tvPhoneNumber = null;
    target.modulePlaceholder = null;
    target.nav_placeholder = null;
    target.drawerLayout = null;
    target.profileMenuBtn = null;
    target.banner_image = null;
  }
}
