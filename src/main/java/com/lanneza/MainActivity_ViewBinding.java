/*
 * Fills MainActivity's view fields with views found by id under the source view, and routes clicks
 * on the dark candle to darkCandleClick through a debouncing listener. The one-argument
 * constructor uses the window's decor view as that source. unbind clears the fields and the
 * listener, and a second call throws because target is nulled first.
 */
package com.lanneza;

import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

public class MainActivity_ViewBinding implements Unbinder {
  private MainActivity target;

  /**
   * Kept so unbind can detach the click listener.
   */
  private View darkCandleView;

  public MainActivity_ViewBinding(MainActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public MainActivity_ViewBinding(final MainActivity target, View source) {
    this.target = target;

    View view;
    target.ivLight = Utils.findRequiredViewAsType(source, R.id.iv_light, "field 'ivLight'", ImageView.class);
    target.mainLayout = Utils.findRequiredViewAsType(source, R.id.main_layout, "field 'mainLayout'", RelativeLayout.class);
    view = Utils.findRequiredView(source, R.id.dark_candle, "field 'ivDarkCandle' and method 'darkCandleClick'");
    target.ivDarkCandle = Utils.castView(view, R.id.dark_candle, "field 'ivDarkCandle'", ImageView.class);
    darkCandleView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.darkCandleClick();
      }
    });
    target.ivLamp = Utils.findRequiredViewAsType(source, R.id.lamp, "field 'ivLamp'", ImageView.class);
  }

  @Override
  public void unbind() {
    MainActivity target = this.target;
    // Guards against a second unbind call.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.ivLight = null;
    target.mainLayout = null;
    target.ivDarkCandle = null;
    target.ivLamp = null;

    darkCandleView.setOnClickListener(null);
    darkCandleView = null;
  }
}
