/*
 * Maps a layout resource id and its inflated root view to the binding object for that layout. A
 * static SparseIntArray turns each of 45 R.layout ids into a local code from 1 to 45. getBinding
 * switches on that code, compares the root view's tag with one exact string per layout and
 * constructs the matching binding class over the view. An unregistered layout id yields null, an
 * untagged view of a registered layout throws RuntimeException, and a wrong tag throws
 * IllegalArgumentException. The weekdays layout alone is bound in place: its binding is attached
 * to the view and a rebind is requested. dependencies supplies one further mapper from the data
 * binding library.
 */
package com.cyvalor.puzzlealarmclock;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.LinearLayout;

import com.cyvalor.puzzlealarmclock.databinding.AlarmItemBinding;
import com.cyvalor.puzzlealarmclock.databinding.AlarmItemBinding2;
import com.cyvalor.puzzlealarmclock.databinding.CameraUnlockBinding;
import com.cyvalor.puzzlealarmclock.databinding.CaptchaBinding;
import com.cyvalor.puzzlealarmclock.databinding.CardBinding;
import com.cyvalor.puzzlealarmclock.databinding.CardIconBinding;
import com.cyvalor.puzzlealarmclock.databinding.CollapsingHeaderListBinding;
import com.cyvalor.puzzlealarmclock.databinding.CollapsingListBinding;
import com.cyvalor.puzzlealarmclock.databinding.DividerTitleBinding;
import com.cyvalor.puzzlealarmclock.databinding.EquationCaptchaBinding;
import com.cyvalor.puzzlealarmclock.databinding.FlashlightUnlockBinding;
import com.cyvalor.puzzlealarmclock.databinding.FrameTitleBinding;
import com.cyvalor.puzzlealarmclock.databinding.GameFailureBinding;
import com.cyvalor.puzzlealarmclock.databinding.GameHostBinding;
import com.cyvalor.puzzlealarmclock.databinding.GameItemBinding;
import com.cyvalor.puzzlealarmclock.databinding.GameSuccessBinding;
import com.cyvalor.puzzlealarmclock.databinding.IconTextItemBinding;
import com.cyvalor.puzzlealarmclock.databinding.ListWithAppBarBinding;
import com.cyvalor.puzzlealarmclock.databinding.MainAlarmsBinding;
import com.cyvalor.puzzlealarmclock.databinding.ManufactureInfoBinding;
import com.cyvalor.puzzlealarmclock.databinding.MazeBinding;
import com.cyvalor.puzzlealarmclock.databinding.NotificationCardBinding;
import com.cyvalor.puzzlealarmclock.databinding.PagerBinding;
import com.cyvalor.puzzlealarmclock.databinding.PremiumBinding;
import com.cyvalor.puzzlealarmclock.databinding.PreGameBinding;
import com.cyvalor.puzzlealarmclock.databinding.ProgressBinding;
import com.cyvalor.puzzlealarmclock.databinding.ProgressTitleBinding;
import com.cyvalor.puzzlealarmclock.databinding.ProItemBinding;
import com.cyvalor.puzzlealarmclock.databinding.PurchaseCardBinding;
import com.cyvalor.puzzlealarmclock.databinding.PurchaseItemBinding;
import com.cyvalor.puzzlealarmclock.databinding.RadioItemBinding;
import com.cyvalor.puzzlealarmclock.databinding.RepeatBinding;
import com.cyvalor.puzzlealarmclock.databinding.SearchDialogBinding;
import com.cyvalor.puzzlealarmclock.databinding.SettingItemBinding;
import com.cyvalor.puzzlealarmclock.databinding.SettingItemBinding2;
import com.cyvalor.puzzlealarmclock.databinding.SnoozeBinding;
import com.cyvalor.puzzlealarmclock.databinding.SoundVibrationBinding;
import com.cyvalor.puzzlealarmclock.databinding.TextCardBinding;
import com.cyvalor.puzzlealarmclock.databinding.TimePickerBinding;
import com.cyvalor.puzzlealarmclock.databinding.TitleDescriptionBinding;
import com.cyvalor.puzzlealarmclock.databinding.TwoLineItemBinding;

import java.util.ArrayList;
import java.util.List;

import kotlin.jvm.internal.Intrinsics;
import unnamed.AlarmFragmentBinding;
import unnamed.BinderMapper;
import unnamed.CardsViewBinding;
import unnamed.EditWeekdaysBinding;
import unnamed.ShapesViewBinding;
import unnamed.ViewBinding;

public class DataBinderMapperImpl extends BinderMapper {
    /**
     * Local codes used as switch labels in getBinding. The static block writes the same numbers as
     * literals, so each constant must keep the value paired with its layout there, or getBinding
     * would build the wrong binding for that layout.
     */
    private static final int LAYOUT_FRAGMENTALARM = 1;

    private static final int LAYOUT_FRAGMENTBATTERYSAVER = 2;

    private static final int LAYOUT_FRAGMENTDIALOG = 3;

    private static final int LAYOUT_FRAGMENTEDIT = 4;

    private static final int LAYOUT_FRAGMENTMAIN = 5;

    private static final int LAYOUT_FRAGMENTSCAN = 6;

    private static final int LAYOUT_FRAGMENTSETUP = 7;

    private static final int LAYOUT_FRAGMENTSIMPLE = 8;

    private static final int LAYOUT_FRAGMENTSIMPLEHEADER = 9;

    /**
     * Codes 10 to 22 cover the view_ layouts and follow the fragment_ layouts at 1 to 9 without a
     * gap.
     */
    private static final int LAYOUT_VIEWCAPTCHA = 10;

    private static final int LAYOUT_VIEWCARDS = 11;

    private static final int LAYOUT_VIEWEQUATION = 12;

    private static final int LAYOUT_VIEWGAME = 13;

    private static final int LAYOUT_VIEWGAMEFAILURE = 14;

    private static final int LAYOUT_VIEWGAMESUCCESS = 15;

    private static final int LAYOUT_VIEWHOURMINUTEPICKER = 16;

    private static final int LAYOUT_VIEWMAZE = 17;

    private static final int LAYOUT_VIEWNFC = 18;

    private static final int LAYOUT_VIEWPREGAME = 19;

    private static final int LAYOUT_VIEWQR = 20;

    private static final int LAYOUT_VIEWSHAPES = 21;

    private static final int LAYOUT_VIEWSNOOZE = 22;

    /**
     * Codes 23 to 45 cover the viewholder_ layouts, in the same order as their put calls below.
     */
    private static final int LAYOUT_VIEWHOLDERCARD = 23;

    private static final int LAYOUT_VIEWHOLDEREDITBUTTON = 24;

    private static final int LAYOUT_VIEWHOLDEREDITGAME = 25;

    private static final int LAYOUT_VIEWHOLDEREDITHEADER = 26;

    private static final int LAYOUT_VIEWHOLDEREDITPOWERUP = 27;

    private static final int LAYOUT_VIEWHOLDEREDITREPEAT = 28;

    private static final int LAYOUT_VIEWHOLDEREDITSOUNDVIBRATION = 29;

    private static final int LAYOUT_VIEWHOLDEREDITWEEKDAYS = 30;

    private static final int LAYOUT_VIEWHOLDERGAMEEDITCAROUSEL = 31;

    private static final int LAYOUT_VIEWHOLDERGAMEEDITDIFFICULTY = 32;

    private static final int LAYOUT_VIEWHOLDERGAMEPOWERUPHEADER = 33;

    private static final int LAYOUT_VIEWHOLDERGAMEPOWERUPOPTION = 34;

    private static final int LAYOUT_VIEWHOLDERGAMESLISTGAME = 35;

    private static final int LAYOUT_VIEWHOLDERMAINADBANNER = 36;

    private static final int LAYOUT_VIEWHOLDERMAINALARM = 37;

    private static final int LAYOUT_VIEWHOLDERMAINTIP = 38;

    private static final int LAYOUT_VIEWHOLDERPRODUCT = 39;

    private static final int LAYOUT_VIEWHOLDERSETTINGSOPTION = 40;

    private static final int LAYOUT_VIEWHOLDERSETTINGSPREMIUM = 41;

    private static final int LAYOUT_VIEWHOLDERSHAPE = 42;

    private static final int LAYOUT_VIEWHOLDERSIMPLEROW = 43;

    private static final int LAYOUT_VIEWHOLDERSOUND = 44;

    /**
     * 45 is the highest code and also the initial capacity given to layoutIds, one slot per
     * registered layout.
     */
    private static final int LAYOUT_VIEWHOLDERTAG = 45;

    /**
     * Keys are R.layout resource ids and values are local codes. SparseIntArray.get returns 0 for
     * an absent key, and getBinding treats 0 as an unknown layout, so no layout may be given code
     * 0.
     */
    public static final SparseIntArray layoutIds = new SparseIntArray(45);

    static {
        // Runs once at class load, before any lookup. A layout left out here is never bound by
        // this mapper, even if a case exists for its code. For example, R.layout.fragment_alarm
        // stores 1, which getBinding matches to LAYOUT_FRAGMENTALARM.
        layoutIds.put(R.layout.fragment_alarm, 1);
        layoutIds.put(R.layout.fragment_battery_saver, 2);
        layoutIds.put(R.layout.fragment_dialog, 3);
        layoutIds.put(R.layout.fragment_edit, 4);
        layoutIds.put(R.layout.fragment_main, 5);
        layoutIds.put(R.layout.fragment_scan, 6);
        layoutIds.put(R.layout.fragment_setup, 7);
        layoutIds.put(R.layout.fragment_simple, 8);
        layoutIds.put(R.layout.fragment_simple_header, 9);
        layoutIds.put(R.layout.view_captcha, 10);
        layoutIds.put(R.layout.view_cards, 11);
        layoutIds.put(R.layout.view_equation, 12);
        layoutIds.put(R.layout.view_game, 13);
        layoutIds.put(R.layout.view_game_failure, 14);
        layoutIds.put(R.layout.view_game_success, 15);
        layoutIds.put(R.layout.view_hour_minute_picker, 16);
        layoutIds.put(R.layout.view_maze, 17);
        layoutIds.put(R.layout.view_nfc, 18);
        layoutIds.put(R.layout.view_pre_game, 19);
        layoutIds.put(R.layout.view_qr, 20);
        layoutIds.put(R.layout.view_shapes, 21);
        layoutIds.put(R.layout.view_snooze, 22);
        layoutIds.put(R.layout.viewholder_card, 23);
        layoutIds.put(R.layout.viewholder_edit_button, 24);
        layoutIds.put(R.layout.viewholder_edit_game, 25);
        layoutIds.put(R.layout.viewholder_edit_header, 26);
        layoutIds.put(R.layout.viewholder_edit_power_up, 27);
        layoutIds.put(R.layout.viewholder_edit_repeat, 28);
        layoutIds.put(R.layout.viewholder_edit_sound_vibration, 29);
        layoutIds.put(R.layout.viewholder_edit_weekdays, 30);
        layoutIds.put(R.layout.viewholder_game_edit_carousel, 31);
        layoutIds.put(R.layout.viewholder_game_edit_difficulty, 32);
        layoutIds.put(R.layout.viewholder_game_powerup_header, 33);
        layoutIds.put(R.layout.viewholder_game_powerup_option, 34);
        layoutIds.put(R.layout.viewholder_games_list_game, 35);
        layoutIds.put(R.layout.viewholder_main_ad_banner, 36);
        layoutIds.put(R.layout.viewholder_main_alarm, 37);
        layoutIds.put(R.layout.viewholder_main_tip, 38);
        layoutIds.put(R.layout.viewholder_product, 39);
        layoutIds.put(R.layout.viewholder_settings_option, 40);
        layoutIds.put(R.layout.viewholder_settings_premium, 41);
        layoutIds.put(R.layout.viewholder_shape, 42);
        layoutIds.put(R.layout.viewholder_simple_row, 43);
        layoutIds.put(R.layout.viewholder_sound, 44);
        layoutIds.put(R.layout.viewholder_tag, 45);
    }

    /**
     * Builds a new one-element list on each call, naming the data binding library's base-adapters
     * mapper as this mapper's single dependency; a new instance of that mapper is made each time.
     */
    @Override
    public final List dependencies() {
        ArrayList result = new ArrayList<>(1);
        result.add(new androidx.databinding.library.baseAdapters.DataBinderMapperImpl());
        return result;
    }

    /**
     * Turns layoutId into a local code, requires a non-null tag on the root view, then dispatches
     * on the code. Each case compares the tag with one exact string and either returns a new
     * binding over the view or throws IllegalArgumentException naming the layout and the received
     * tag.
     */
    @Override
    public final ViewBinding getBinding(View view, int layoutId) {
        // An id not registered in the static block gives 0 here.
        int localizedLayoutId = (layoutIds.get((layoutId)));
        // Only registered layouts reach the tag checks; an unknown id skips them and returns null
        // at the end, even for an untagged view.
        if (localizedLayoutId > 0) {
            Object tag = view.getTag();
            if (tag == null) {
                // A registered layout whose root has no tag fails here with RuntimeException,
                // before any case runs.
                throw new RuntimeException("view must have a tag");
            } else {
                // Codes run from 1 to 45 and each has a case, so a registered layout always
                // returns a binding or throws. The switch has no default branch, so adding a put
                // call without a matching case would make getBinding return null for that layout.
                switch (localizedLayoutId) {
                    // Code 1, stored for R.layout.fragment_alarm: the tag layout/fragment_alarm_0
                    // gives an AlarmFragmentBinding, and any other tag throws, even one that is
                    // valid for another layout.
                    case  LAYOUT_FRAGMENTALARM: {
                        if ("layout/fragment_alarm_0".equals(tag)) {
                            return new AlarmFragmentBinding(view);
                        }
                        // Intrinsics.throwIllegalArgument always throws IllegalArgumentException,
                        // so the return null after it, here and in every other case, only
                        // satisfies the compiler.
                        Intrinsics.throwIllegalArgument("The tag for fragment_alarm is invalid. Received: " + tag);
                        return null;
                    }
                    // Code 2, from R.layout.fragment_battery_saver. Matching is exact, so a tag
                    // that differs only in letter case or suffix throws.
                    case  LAYOUT_FRAGMENTBATTERYSAVER: {
                        if ("layout/fragment_battery_saver_0".equals(tag)) {
                            return new ManufactureInfoBinding(view);
                        }
                        Intrinsics.throwIllegalArgument("The tag for fragment_battery_saver is invalid. Received: " + tag);
                        return null;
                    }
                    // Code 3, from R.layout.fragment_dialog. equals is called on the literal, so a
                    // tag that is not a String never matches and throws IllegalArgumentException
                    // rather than a cast error.
                    case  LAYOUT_FRAGMENTDIALOG: {
                        if ("layout/fragment_dialog_0".equals(tag)) {
                            return new SearchDialogBinding(view);
                        }
                        Intrinsics.throwIllegalArgument("The tag for fragment_dialog is invalid. Received: " + tag);
                        return null;
                    }
                    // Code 4, from R.layout.fragment_edit; the binding is built over the root view
                    // passed in, not over a child found inside it.
                    case  LAYOUT_FRAGMENTEDIT: {
                        if ("layout/fragment_edit_0".equals(tag)) {
                            return new CollapsingListBinding(view);
                        }
                        Intrinsics.throwIllegalArgument("The tag for fragment_edit is invalid. Received: " + tag);
                        return null;
                    }
                    // Code 5, from R.layout.fragment_main. Each matching call constructs a new
                    // binding, so two calls on one view give two separate objects.
                    case  LAYOUT_FRAGMENTMAIN: {
                        if ("layout/fragment_main_0".equals(tag)) {
                            return new MainAlarmsBinding(view);
                        }
                        Intrinsics.throwIllegalArgument("The tag for fragment_main is invalid. Received: " + tag);
                        return null;
                    }
                    // Code 6, from R.layout.fragment_scan; the binding class is decided only by
                    // code and tag, never by the view's own class.
                    case  LAYOUT_FRAGMENTSCAN: {
                        if ("layout/fragment_scan_0".equals(tag)) {
                            return new GameHostBinding(view);
                        }
                        Intrinsics.throwIllegalArgument("The tag for fragment_scan is invalid. Received: " + tag);
                        return null;
                    }
                    // Code 7, from R.layout.fragment_setup. On a mismatch the message ends with
                    // the tag's string form, for example Received: layout/fragment_main_0.
                    case  LAYOUT_FRAGMENTSETUP: {
                        if ("layout/fragment_setup_0".equals(tag)) {
                            return new ProgressTitleBinding(view);
                        }
                        Intrinsics.throwIllegalArgument("The tag for fragment_setup is invalid. Received: " + tag);
                        return null;
                    }
                    // Code 8, from R.layout.fragment_simple. The layout name appears in both the
                    // tag literal and the message, so renaming the layout means editing both.
                    case  LAYOUT_FRAGMENTSIMPLE: {
                        if ("layout/fragment_simple_0".equals(tag)) {
                            return new ListWithAppBarBinding(view);
                        }
                        Intrinsics.throwIllegalArgument("The tag for fragment_simple is invalid. Received: " + tag);
                        return null;
                    }
                    // Code 9, the last fragment layout, from R.layout.fragment_simple_header; the
                    // tag of fragment_simple is a different literal and fails here.
                    case  LAYOUT_FRAGMENTSIMPLEHEADER: {
                        if ("layout/fragment_simple_header_0".equals(tag)) {
                            return new CollapsingHeaderListBinding(view);
                        }
                        Intrinsics.throwIllegalArgument("The tag for fragment_simple_header is invalid. Received: " + tag);
                        return null;
                    }
                    // Code 10 starts the view_ layouts; R.layout.view_captcha maps here.
                    case  LAYOUT_VIEWCAPTCHA: {
                        if ("layout/view_captcha_0".equals(tag)) {
                            return new CaptchaBinding(view);
                        }
                        Intrinsics.throwIllegalArgument("The tag for view_captcha is invalid. Received: " + tag);
                        return null;
                    }
                    // Code 11, from R.layout.view_cards; like codes 1, 21 and 30, its binding
                    // class comes from the unnamed package.
                    case  LAYOUT_VIEWCARDS: {
                        if ("layout/view_cards_0".equals(tag)) {
                            return new CardsViewBinding(view);
                        }
                        Intrinsics.throwIllegalArgument("The tag for view_cards is invalid. Received: " + tag);
                        return null;
                    }
                    // Code 12, from R.layout.view_equation; a null tag never gets this far because
                    // it was rejected before the switch.
                    case  LAYOUT_VIEWEQUATION: {
                        if ("layout/view_equation_0".equals(tag)) {
                            return new EquationCaptchaBinding(view);
                        }
                        Intrinsics.throwIllegalArgument("The tag for view_equation is invalid. Received: " + tag);
                        return null;
                    }
                    // Code 13, from R.layout.view_game. view_game_failure and view_game_success
                    // have their own codes 14 and 15, so their tags fail here.
                    case  LAYOUT_VIEWGAME: {
                        if ("layout/view_game_0".equals(tag)) {
                            return new GameItemBinding(view);
                        }
                        Intrinsics.throwIllegalArgument("The tag for view_game is invalid. Received: " + tag);
                        return null;
                    }
                    // Code 14, from R.layout.view_game_failure; it is reached only when layoutId
                    // was that resource, whatever the tag holds.
                    case  LAYOUT_VIEWGAMEFAILURE: {
                        if ("layout/view_game_failure_0".equals(tag)) {
                            return new GameFailureBinding(view);
                        }
                        Intrinsics.throwIllegalArgument("The tag for view_game_failure is invalid. Received: " + tag);
                        return null;
                    }
                    // Code 15, from R.layout.view_game_success. The binding is returned directly
                    // with no rebind step, unlike code 30.
                    case  LAYOUT_VIEWGAMESUCCESS: {
                        if ("layout/view_game_success_0".equals(tag)) {
                            return new GameSuccessBinding(view);
                        }
                        Intrinsics.throwIllegalArgument("The tag for view_game_success is invalid. Received: " + tag);
                        return null;
                    }
                    // Code 16, from R.layout.view_hour_minute_picker; the binding receives only
                    // the root view.
                    case  LAYOUT_VIEWHOURMINUTEPICKER: {
                        if ("layout/view_hour_minute_picker_0".equals(tag)) {
                            return new TimePickerBinding(view);
                        }
                        Intrinsics.throwIllegalArgument("The tag for view_hour_minute_picker is invalid. Received: " + tag);
                        return null;
                    }
                    // Code 17, from R.layout.view_maze.
                    case  LAYOUT_VIEWMAZE: {
                        if ("layout/view_maze_0".equals(tag)) {
                            return new MazeBinding(view);
                        }
                        Intrinsics.throwIllegalArgument("The tag for view_maze is invalid. Received: " + tag);
                        return null;
                    }
                    // Code 18, from R.layout.view_nfc.
                    case  LAYOUT_VIEWNFC: {
                        if ("layout/view_nfc_0".equals(tag)) {
                            return new FlashlightUnlockBinding(view);
                        }
                        Intrinsics.throwIllegalArgument("The tag for view_nfc is invalid. Received: " + tag);
                        return null;
                    }
                    // Code 19, from R.layout.view_pre_game.
                    case  LAYOUT_VIEWPREGAME: {
                        if ("layout/view_pre_game_0".equals(tag)) {
                            return new PreGameBinding(view);
                        }
                        Intrinsics.throwIllegalArgument("The tag for view_pre_game is invalid. Received: " + tag);
                        return null;
                    }
                    // Code 20, from R.layout.view_qr.
                    case  LAYOUT_VIEWQR: {
                        if ("layout/view_qr_0".equals(tag)) {
                            return new CameraUnlockBinding(view);
                        }
                        Intrinsics.throwIllegalArgument("The tag for view_qr is invalid. Received: " + tag);
                        return null;
                    }
                    // Code 21, from R.layout.view_shapes.
                    case  LAYOUT_VIEWSHAPES: {
                        if ("layout/view_shapes_0".equals(tag)) {
                            return new ShapesViewBinding(view);
                        }
                        Intrinsics.throwIllegalArgument("The tag for view_shapes is invalid. Received: " + tag);
                        return null;
                    }
                    // Code 22, the last view_ layout, from R.layout.view_snooze.
                    case  LAYOUT_VIEWSNOOZE: {
                        if ("layout/view_snooze_0".equals(tag)) {
                            return new SnoozeBinding(view);
                        }
                        Intrinsics.throwIllegalArgument("The tag for view_snooze is invalid. Received: " + tag);
                        return null;
                    }
                    // Code 23 starts the viewholder_ layouts; R.layout.viewholder_card maps here.
                    case  LAYOUT_VIEWHOLDERCARD: {
                        if ("layout/viewholder_card_0".equals(tag)) {
                            return new CardBinding(view);
                        }
                        Intrinsics.throwIllegalArgument("The tag for viewholder_card is invalid. Received: " + tag);
                        return null;
                    }
                    // Code 24, from R.layout.viewholder_edit_button.
                    case  LAYOUT_VIEWHOLDEREDITBUTTON: {
                        if ("layout/viewholder_edit_button_0".equals(tag)) {
                            return new FrameTitleBinding(view);
                        }
                        Intrinsics.throwIllegalArgument("The tag for viewholder_edit_button is invalid. Received: " + tag);
                        return null;
                    }
                    // Code 25, from R.layout.viewholder_edit_game.
                    case  LAYOUT_VIEWHOLDEREDITGAME: {
                        if ("layout/viewholder_edit_game_0".equals(tag)) {
                            return new TwoLineItemBinding(view);
                        }
                        Intrinsics.throwIllegalArgument("The tag for viewholder_edit_game is invalid. Received: " + tag);
                        return null;
                    }
                    // Code 26, from R.layout.viewholder_edit_header.
                    case  LAYOUT_VIEWHOLDEREDITHEADER: {
                        if ("layout/viewholder_edit_header_0".equals(tag)) {
                            return new DividerTitleBinding(view);
                        }
                        Intrinsics.throwIllegalArgument("The tag for viewholder_edit_header is invalid. Received: " + tag);
                        return null;
                    }
                    // Code 27, from R.layout.viewholder_edit_power_up.
                    case  LAYOUT_VIEWHOLDEREDITPOWERUP: {
                        if ("layout/viewholder_edit_power_up_0".equals(tag)) {
                            return new SettingItemBinding2(view);
                        }
                        Intrinsics.throwIllegalArgument("The tag for viewholder_edit_power_up is invalid. Received: " + tag);
                        return null;
                    }
                    // Code 28, from R.layout.viewholder_edit_repeat.
                    case  LAYOUT_VIEWHOLDEREDITREPEAT: {
                        if ("layout/viewholder_edit_repeat_0".equals(tag)) {
                            return new RepeatBinding(view);
                        }
                        Intrinsics.throwIllegalArgument("The tag for viewholder_edit_repeat is invalid. Received: " + tag);
                        return null;
                    }
                    // Code 29, from R.layout.viewholder_edit_sound_vibration.
                    case  LAYOUT_VIEWHOLDEREDITSOUNDVIBRATION: {
                        if ("layout/viewholder_edit_sound_vibration_0".equals(tag)) {
                            return new SoundVibrationBinding(view);
                        }
                        Intrinsics.throwIllegalArgument("The tag for viewholder_edit_sound_vibration is invalid. Received: " + tag);
                        return null;
                    }
                    // Code 30, from R.layout.viewholder_edit_weekdays, is the only case that does
                    // more than construct a binding. It maps the bound views, clears a tag,
                    // attaches the binding to the root and requests a first rebind.
                    case  LAYOUT_VIEWHOLDEREDITWEEKDAYS: {
                        if ("layout/viewholder_edit_weekdays_0".equals(tag)) {
                            // Collects one bound view from the tagged hierarchy into bindings.
                            // This reads view tags, so it must run before the tag on bindings[0]
                            // is cleared.
                            Object[] bindings = ViewBinding.mapBindings(view, 1, null, null);
                            EditWeekdaysBinding viewHolderEditWeekdaysBinding = new EditWeekdaysBinding(null, view, 0);
                            viewHolderEditWeekdaysBinding.dirtyFlags = -1L;

                            ((LinearLayout) bindings[0]).setTag(null);

                            // Stores the binding under the keyed tag R.id.dataBinding, which is
                            // separate from the plain tag that was checked above and then cleared.
                            view.setTag(R.id.dataBinding, viewHolderEditWeekdaysBinding);
                            // Writes the flags while holding the binding's own monitor, replacing
                            // the earlier -1 with a single dirty bit before the rebind is
                            // requested.
                            synchronized (viewHolderEditWeekdaysBinding) {
                                viewHolderEditWeekdaysBinding.dirtyFlags = 1L;
                            }
                            // Called last, once the binding is attached to the view and its dirty
                            // flag is set.
                            viewHolderEditWeekdaysBinding.requestRebind();
                            return viewHolderEditWeekdaysBinding;

                        }
                        Intrinsics.throwIllegalArgument("The tag for viewholder_edit_weekdays is invalid. Received: " + tag);
                        return null;
                    }
                    // Code 31, from R.layout.viewholder_game_edit_carousel.
                    case  LAYOUT_VIEWHOLDERGAMEEDITCAROUSEL: {
                        if ("layout/viewholder_game_edit_carousel_0".equals(tag)) {
                            return new PagerBinding(view);
                        }
                        Intrinsics.throwIllegalArgument("The tag for viewholder_game_edit_carousel is invalid. Received: " + tag);
                        return null;
                    }
                    // Code 32, from R.layout.viewholder_game_edit_difficulty.
                    case  LAYOUT_VIEWHOLDERGAMEEDITDIFFICULTY: {
                        if ("layout/viewholder_game_edit_difficulty_0".equals(tag)) {
                            return new PurchaseCardBinding(view);
                        }
                        Intrinsics.throwIllegalArgument("The tag for viewholder_game_edit_difficulty is invalid. Received: " + tag);
                        return null;
                    }
                    // Code 33, from R.layout.viewholder_game_powerup_header.
                    case  LAYOUT_VIEWHOLDERGAMEPOWERUPHEADER: {
                        if ("layout/viewholder_game_powerup_header_0".equals(tag)) {
                            return new TitleDescriptionBinding(view);
                        }
                        Intrinsics.throwIllegalArgument("The tag for viewholder_game_powerup_header is invalid. Received: " + tag);
                        return null;
                    }
                    // Code 34, from R.layout.viewholder_game_powerup_option.
                    case  LAYOUT_VIEWHOLDERGAMEPOWERUPOPTION: {
                        if ("layout/viewholder_game_powerup_option_0".equals(tag)) {
                            return new SettingItemBinding(view);
                        }
                        Intrinsics.throwIllegalArgument("The tag for viewholder_game_powerup_option is invalid. Received: " + tag);
                        return null;
                    }
                    // Code 35, from R.layout.viewholder_games_list_game.
                    case  LAYOUT_VIEWHOLDERGAMESLISTGAME: {
                        if ("layout/viewholder_games_list_game_0".equals(tag)) {
                            return new ProItemBinding(view);
                        }
                        Intrinsics.throwIllegalArgument("The tag for viewholder_games_list_game is invalid. Received: " + tag);
                        return null;
                    }
                    // Code 36, from R.layout.viewholder_main_ad_banner.
                    case  LAYOUT_VIEWHOLDERMAINADBANNER: {
                        if ("layout/viewholder_main_ad_banner_0".equals(tag)) {
                            return new ProgressBinding(view);
                        }
                        Intrinsics.throwIllegalArgument("The tag for viewholder_main_ad_banner is invalid. Received: " + tag);
                        return null;
                    }
                    // Code 37, from R.layout.viewholder_main_alarm.
                    case  LAYOUT_VIEWHOLDERMAINALARM: {
                        if ("layout/viewholder_main_alarm_0".equals(tag)) {
                            return new AlarmItemBinding(view);
                        }
                        Intrinsics.throwIllegalArgument("The tag for viewholder_main_alarm is invalid. Received: " + tag);
                        return null;
                    }
                    // Code 38, from R.layout.viewholder_main_tip.
                    case  LAYOUT_VIEWHOLDERMAINTIP: {
                        if ("layout/viewholder_main_tip_0".equals(tag)) {
                            return new NotificationCardBinding(view);
                        }
                        Intrinsics.throwIllegalArgument("The tag for viewholder_main_tip is invalid. Received: " + tag);
                        return null;
                    }
                    // Code 39, from R.layout.viewholder_product.
                    case  LAYOUT_VIEWHOLDERPRODUCT: {
                        if ("layout/viewholder_product_0".equals(tag)) {
                            return new PurchaseItemBinding(view);
                        }
                        Intrinsics.throwIllegalArgument("The tag for viewholder_product is invalid. Received: " + tag);
                        return null;
                    }
                    // Code 40, from R.layout.viewholder_settings_option.
                    case  LAYOUT_VIEWHOLDERSETTINGSOPTION: {
                        if ("layout/viewholder_settings_option_0".equals(tag)) {
                            return new TextCardBinding(view);
                        }
                        Intrinsics.throwIllegalArgument("The tag for viewholder_settings_option is invalid. Received: " + tag);
                        return null;
                    }
                    // Code 41, from R.layout.viewholder_settings_premium.
                    case  LAYOUT_VIEWHOLDERSETTINGSPREMIUM: {
                        if ("layout/viewholder_settings_premium_0".equals(tag)) {
                            return new PremiumBinding(view);
                        }
                        Intrinsics.throwIllegalArgument("The tag for viewholder_settings_premium is invalid. Received: " + tag);
                        return null;
                    }
                    // Code 42, from R.layout.viewholder_shape.
                    case  LAYOUT_VIEWHOLDERSHAPE: {
                        if ("layout/viewholder_shape_0".equals(tag)) {
                            return new CardIconBinding(view);
                        }
                        Intrinsics.throwIllegalArgument("The tag for viewholder_shape is invalid. Received: " + tag);
                        return null;
                    }
                    // Code 43, from R.layout.viewholder_simple_row.
                    case  LAYOUT_VIEWHOLDERSIMPLEROW: {
                        if ("layout/viewholder_simple_row_0".equals(tag)) {
                            return new IconTextItemBinding(view);
                        }
                        Intrinsics.throwIllegalArgument("The tag for viewholder_simple_row is invalid. Received: " + tag);
                        return null;
                    }
                    // Code 44, from R.layout.viewholder_sound.
                    case  LAYOUT_VIEWHOLDERSOUND: {
                        if ("layout/viewholder_sound_0".equals(tag)) {
                            return new RadioItemBinding(view);
                        }
                        Intrinsics.throwIllegalArgument("The tag for viewholder_sound is invalid. Received: " + tag);
                        return null;
                    }
                    // Code 45, the last entry in layoutIds, from R.layout.viewholder_tag.
                    case  LAYOUT_VIEWHOLDERTAG: {
                        if ("layout/viewholder_tag_0".equals(tag)) {
                            return new AlarmItemBinding2(view);
                        }
                        Intrinsics.throwIllegalArgument("The tag for viewholder_tag is invalid. Received: " + tag);
                        return null;
                    }
                }
            }
        }
        // Reached only for ids absent from layoutIds, since every registered code returns or
        // throws above.
        return null;
    }

    /**
     * Takes several root views for one layout. An empty array yields null at once, and only the
     * tag of views[0] is checked.
     */
    @Override
    public final ViewBinding getBindingForViews(View[] views, int layoutId) {
        if (views.length == 0) {
            return null;
        }
        // Same lookup as getBinding, giving 0 for an unregistered id.
        int localizedLayoutId = (layoutIds.get((layoutId)));
        if (localizedLayoutId > 0) {
            Object tag = views[0].getTag();
            // A registered layout whose first view has no tag throws RuntimeException.
            if (tag == null) {
                throw new RuntimeException("view must have a tag");
            }
        }
        // None of the codes is dispatched here, so a tagged first view gives null, as does an
        // unregistered id.
        return null;
    }
}
