/*
 * Wires the four tool tiles of a Fragment_Clip view to its onClick through debouncing listeners,
 * keeping each view so that unbind can detach the listener and drop the reference.
 */
package com.yl.videoclip.main.fragment.clip;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.yl.videoclip.R;

public class Fragment_Clip_ViewBinding implements Unbinder {
  private Fragment_Clip target;

  private View viewSize;

  private View viewTime;

  private View viewZip;

  private View viewPts;

  public Fragment_Clip_ViewBinding(final Fragment_Clip target, View source) {
    this.target = target;

    View view;
    // Utils.findRequiredView throws if an id is absent from source; the label names the onClick
    // method the view was looked up for.
    view = Utils.findRequiredView(source, R.id.rl_video_clip_size, "method 'onClick'");
    viewSize = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.rl_video_clip_time, "method 'onClick'");
    viewTime = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.rl_video_clip_zip, "method 'onClick'");
    viewZip = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.rl_video_clip_pts, "method 'onClick'");
    viewPts = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
  }

  @Override
  public void unbind() {
    // A second unbind throws, because the first call has already cleared target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    target = null;

    // Setting null removes the debouncing listeners, so the views no longer call back into the
    // fragment.
    viewSize.setOnClickListener(null);
    viewSize = null;
    viewTime.setOnClickListener(null);
    viewTime = null;
    viewZip.setOnClickListener(null);
    viewZip = null;
    viewPts.setOnClickListener(null);
    viewPts = null;
  }
}
