/*
 * Connects a TrimAudioFragment to the views of its inflated layout and routes their clicks to the
 * fragment's handler methods, then undoes both in unbind. The constructor looks up each view by id
 * in the given root view, stores the typed ones in the fragment's fields, and attaches a debounced
 * click listener to each button that calls the matching fragment method. Where a handler takes a
 * parameter, the clicked view is cast to that handler's type first. Every view that gets a
 * listener is also kept in a private field of this class so unbind can detach it later. unbind may
 * run only once per binding: a second call throws.
 */
package com.syvevia.pads.createkit.fragments.trimaudio;

import android.view.View;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.syvevia.pads.R;
import com.syvevia.pads.createkit.waveform.MarkerView;
import com.syvevia.pads.createkit.waveform.WaveFormView;

public class TrimAudioFragment_ViewBinding implements Unbinder {
  /**
   * Set to null by unbind, so a null value here is how a repeated unbind is detected.
   */
  private TrimAudioFragment target;

  /**
   * Each view field keeps a view that got a click listener. Back, crop and delete have no field on
   * the fragment, so these fields are the only way unbind can reach them.
   */
  private View viewLoop;

  private View viewPlay;

  private View viewSave;

  private View viewPink;

  private View viewOrange;

  private View viewGreen;

  private View viewBlue;

  private View viewBack;

  private View viewCrop;

  private View viewDelete;

  /**
   * Every lookup uses a required variant, so a layout missing any of these ids fails here and not
   * later with a null field. The quoted strings name the field and method only for that error
   * message.
   */
  public TrimAudioFragment_ViewBinding(final TrimAudioFragment target, View source) {
    this.target = target;

    View view;
    target.waveFormView = Utils.findRequiredViewAsType(source, R.id.wave_form_view, "field 'waveFormView'", WaveFormView.class);
    target.mEndMarker = Utils.findRequiredViewAsType(source, R.id.endmarker, "field 'mEndMarker'", MarkerView.class);
    target.mStartMarker = Utils.findRequiredViewAsType(source, R.id.startmarker, "field 'mStartMarker'", MarkerView.class);
    target.mMiddleMarker = Utils.findRequiredViewAsType(source, R.id.middlemarker, "field 'mMiddleMarker'", MarkerView.class);
    target.mLineStartMaker = Utils.findRequiredViewAsType(source, R.id.iv_line_start_maker, "field 'mLineStartMaker'", ImageView.class);
    target.mLineEndMaker = Utils.findRequiredViewAsType(source, R.id.iv_line_end_maker, "field 'mLineEndMaker'", ImageView.class);
    target.selectionWhite = Utils.findRequiredViewAsType(source, R.id.white_selection, "field 'selectionWhite'", RelativeLayout.class);
    target.mCursorView = Utils.findRequiredViewAsType(source, R.id.iv_cursor, "field 'mCursorView'", ImageView.class);
    // The view is looked up once and reused: it is cast to ImageButton for the fragment's field,
    // and the same object gets the listener.
    view = Utils.findRequiredView(source, R.id.ib_loop__trim_audio, "field 'mLoopButton' and method 'loopPressed'");
    target.mLoopButton = Utils.castView(view, R.id.ib_loop__trim_audio, "field 'mLoopButton'", ImageButton.class);
    viewLoop = view;
    // The debouncing listener keeps rapid repeat taps from reaching the handler twice in a row.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        // The clicked view is cast to the parameter type loopPressed expects. The name and index
        // arguments only describe the handler if that cast fails.
        target.loopPressed(Utils.castParam(v, "doClick", 0, "loopPressed", 0, ImageButton.class));
      }
    });
    view = Utils.findRequiredView(source, R.id.ib_play__trim_audio, "field 'mPlayButton' and method 'playPressed'");
    target.mPlayButton = Utils.castView(view, R.id.ib_play__trim_audio, "field 'mPlayButton'", ImageButton.class);
    viewPlay = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.playPressed(Utils.castParam(v, "doClick", 0, "playPressed", 0, ImageButton.class));
      }
    });
    view = Utils.findRequiredView(source, R.id.b_save__trim_audio, "field 'mSaveButton' and method 'savePressed'");
    target.mSaveButton = Utils.castView(view, R.id.b_save__trim_audio, "field 'mSaveButton'", Button.class);
    viewSave = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.savePressed(Utils.castParam(v, "doClick", 0, "savePressed", 0, Button.class));
      }
    });
    target.waveViewHolder = Utils.findRequiredViewAsType(source, R.id.rl_waveform__trim_audio, "field 'waveViewHolder'", RelativeLayout.class);
    view = Utils.findRequiredView(source, R.id.ib_pad_pink__trim_audio, "field 'pinkButton' and method 'pinkPressed'");
    target.pinkButton = Utils.castView(view, R.id.ib_pad_pink__trim_audio, "field 'pinkButton'", ImageButton.class);
    viewPink = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        // pinkPressed takes no argument, so no cast is needed; the orange, green and blue pads
        // below follow the same pattern.
        target.pinkPressed();
      }
    });
    view = Utils.findRequiredView(source, R.id.ib_pad_orange__trim_audio, "field 'orangeButton' and method 'orangePressed'");
    target.orangeButton = Utils.castView(view, R.id.ib_pad_orange__trim_audio, "field 'orangeButton'", ImageButton.class);
    viewOrange = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.orangePressed();
      }
    });
    view = Utils.findRequiredView(source, R.id.ib_pad_green__trim_audio, "field 'greenButton' and method 'greenPressed'");
    target.greenButton = Utils.castView(view, R.id.ib_pad_green__trim_audio, "field 'greenButton'", ImageButton.class);
    viewGreen = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.greenPressed();
      }
    });
    view = Utils.findRequiredView(source, R.id.ib_pad_blue__trim_audio, "field 'blueButton' and method 'bluePressed'");
    target.blueButton = Utils.castView(view, R.id.ib_pad_blue__trim_audio, "field 'blueButton'", ImageButton.class);
    viewBlue = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.bluePressed();
      }
    });
    // Back is bound only to a method, so the fragment never receives a field for this view.
    view = Utils.findRequiredView(source, R.id.ib_back__trim_audio, "method 'backPressed'");
    viewBack = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.backPressed();
      }
    });
    view = Utils.findRequiredView(source, R.id.ib_crop__trim_audio, "method 'cropPressed'");
    viewCrop = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        // The crop handler still receives the clicked view as an ImageButton, even though the
        // fragment keeps no field for it.
        target.cropPressed(Utils.castParam(v, "doClick", 0, "cropPressed", 0, ImageButton.class));
      }
    });
    view = Utils.findRequiredView(source, R.id.ib_delete__trim_audio, "method 'deleteCropPressed'");
    viewDelete = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.deleteCropPressed();
      }
    });
  }

  @Override
  public void unbind() {
    // The target is copied to a local and the field is cleared before any other work, so a second
    // unbind call hits the null check and throws.
    TrimAudioFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Clearing the fragment's view fields stops it from holding views after its view hierarchy is
    // gone.
    target.waveFormView = null;
    target.mEndMarker = null;
    target.mStartMarker = null;
    target.mMiddleMarker = null;
    target.mLineStartMaker = null;
    target.mLineEndMaker = null;
    target.selectionWhite = null;
    target.mCursorView = null;
    target.mLoopButton = null;
    target.mPlayButton = null;
    target.mSaveButton = null;
    target.waveViewHolder = null;
    target.pinkButton = null;
    target.orangeButton = null;
    target.greenButton = null;
    target.blueButton = null;

    // Each anonymous listener captures the fragment, so removing the listeners ends the views'
    // references back to it.
    viewLoop.setOnClickListener(null);
    viewLoop = null;
    viewPlay.setOnClickListener(null);
    viewPlay = null;
    viewSave.setOnClickListener(null);
    viewSave = null;
    viewPink.setOnClickListener(null);
    viewPink = null;
    viewOrange.setOnClickListener(null);
    viewOrange = null;
    viewGreen.setOnClickListener(null);
    viewGreen = null;
    viewBlue.setOnClickListener(null);
    viewBlue = null;
    viewBack.setOnClickListener(null);
    viewBack = null;
    viewCrop.setOnClickListener(null);
    viewCrop = null;
    viewDelete.setOnClickListener(null);
    viewDelete = null;
  }
}
