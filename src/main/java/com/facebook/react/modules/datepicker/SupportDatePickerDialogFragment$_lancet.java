/*
 * Logs the show, dismiss and lifecycle calls of SupportDatePickerDialogFragment through Trojan,
 * then lets the fragment carry on. Each public override in SupportDatePickerDialogFragment calls
 * one static hook here. The hook builds a list of the runtime class name and the event name, logs
 * it under "Dialog" or "FLife", and then calls the fragment's twin method, which runs the
 * superclass body. The onCreateView hook logs nothing; it tags the returned view with fragment
 * info instead.
 */
package com.facebook.react.modules.datepicker;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.FragmentManager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import java.util.LinkedList;
import java.util.List;

import me.ele.lancet.base.Scope;
import me.ele.lancet.base.annotations.Insert;
import me.ele.lancet.base.annotations.TargetClass;
import me.ele.trojan.R;
import me.ele.trojan.Trojan;
import me.ele.trojan.lancet.LancetHook;

class SupportDatePickerDialogFragment$_lancet {

    /**
     * No instances are made; the hooks are static and receive the fragment explicitly.
     */
    private SupportDatePickerDialogFragment$_lancet() {}

    /**
     * The annotations record which base-class method each hook stands in for, matching the method
     * name string to the override that calls it.
     */
    @Insert(value = "dismissAllowingStateLoss", mayCreateSuper = true)
    @TargetClass(value = "android.support.v4.app.DialogFragment", scope = Scope.LEAF)
    static void me_ele_trojan_lancet_LancetHook_dismissAllowingSupportDialogFragment(SupportDatePickerDialogFragment fragment) {
        List<String> param = new LinkedList<>();
        // The runtime class name is used, so subclasses are logged under their own names.
        param.add(fragment.getClass().getName());
        param.add("dismissAllowingStateLoss");
        // The log entry is written before the superclass call, so it is kept even if that call
        // fails.
        Trojan.log("Dialog", param);
        // Calling the twin rather than dismissAllowingStateLoss() avoids reentering this same
        // hook.
        fragment.dismissAllowingStateLoss$___twin___();
    }

    @Insert(value = "dismiss", mayCreateSuper = true)
    @TargetClass(value = "android.support.v4.app.DialogFragment", scope = Scope.LEAF)
    static void me_ele_trojan_lancet_LancetHook_dismissSupportDialogFragment(SupportDatePickerDialogFragment fragment) {
        List<String> param = new LinkedList<>();
        param.add(fragment.getClass().getName());
        param.add("dismiss");
        Trojan.log("Dialog", param);
        fragment.dismiss$___twin___();
    }

    @Insert(value = "onCreateView", mayCreateSuper = true)
    @TargetClass(value = "android.support.v4.app.Fragment", scope = Scope.LEAF)
    static View me_ele_trojan_lancet_LancetHook_onSupportFragCreateView(SupportDatePickerDialogFragment fragment,
                                                                         @Nullable LayoutInflater inflater, @Nullable ViewGroup container, Bundle savedInstanceState) {
        // The superclass view comes first; a null view is returned as is with no tag set.
        View view = fragment.onCreateView$___twin___(inflater, container, savedInstanceState);
        if (view != null) {
            // Storing under a resource-id key leaves the view's ordinary tag untouched.
            view.setTag(R.id.trojan_setting_fragment_info, LancetHook.getSupportFragInfo(fragment));
        }
        return view;
    }

    @Insert(value = "show", mayCreateSuper = true)
    @TargetClass(value = "android.support.v4.app.DialogFragment", scope = Scope.LEAF)
    static void me_ele_trojan_lancet_LancetHook_showSupportDialogFragment(SupportDatePickerDialogFragment fragment,
                                                                          FragmentManager manager, String tag) {
        List<String> param = new LinkedList<>();
        param.add(fragment.getClass().getName());
        param.add("show");
        Trojan.log("Dialog", param);
        // The superclass receives manager and tag unchanged; neither appears in the log.
        fragment.show$___twin___(manager, tag);
    }

    @Insert(value = "onCreate", mayCreateSuper = true)
    @TargetClass(value = "android.support.v4.app.Fragment", scope = Scope.LEAF)
    static void me_ele_trojan_lancet_LancetHook_supportFragOnCreate(@Nullable SupportDatePickerDialogFragment fragment,
                                                                    Bundle saveInstanceState) {
        List<String> param = new LinkedList<>();
        param.add(fragment.getClass().getName());
        // For example, a first creation with no saved state logs "onCreate:Bundle=null"; the
        // Bundle's contents are never logged.
        param.add("onCreate:Bundle" + (saveInstanceState == null ? "=null" : "!=null"));
        Trojan.log("FLife", param);
        fragment.onCreate$___twin___(saveInstanceState);
    }

    @Insert(value = "onHiddenChanged", mayCreateSuper = true)
    @TargetClass(value = "android.support.v4.app.Fragment", scope = Scope.LEAF)
    static void me_ele_trojan_lancet_LancetHook_supportFragOnHiddenChanged(SupportDatePickerDialogFragment fragment, boolean hidden) {
        List<String> param = new LinkedList<>();
        param.add(fragment.getClass().getName());
        // The hidden value is forwarded but not logged, so the entry looks the same whether the
        // fragment was hidden or shown.
        param.add("onHiddenChanged");
        Trojan.log("FLife", param);
        fragment.onHiddenChanged$___twin___(hidden);
    }

    @Insert(value = "onPause", mayCreateSuper = true)
    @TargetClass(value = "android.support.v4.app.Fragment", scope = Scope.LEAF)
    static void me_ele_trojan_lancet_LancetHook_supportFragOnPause(SupportDatePickerDialogFragment fragment) {
        List<String> param = new LinkedList<>();
        param.add(fragment.getClass().getName());
        param.add("onPause");
        Trojan.log("FLife", param);
        fragment.onPause$___twin___();
    }

    @Insert(value = "onResume", mayCreateSuper = true)
    @TargetClass(value = "android.support.v4.app.Fragment", scope = Scope.LEAF)
    static void me_ele_trojan_lancet_LancetHook_supportFragOnResume(SupportDatePickerDialogFragment fragment) {
        List<String> param = new LinkedList<>();
        param.add(fragment.getClass().getName());
        param.add("onResume");
        Trojan.log("FLife", param);
        fragment.onResume$___twin___();
    }

    @Insert(value = "onStart", mayCreateSuper = true)
    @TargetClass(value = "android.support.v4.app.Fragment", scope = Scope.LEAF)
    static void me_ele_trojan_lancet_LancetHook_supportFragOnStart(SupportDatePickerDialogFragment fragment) {
        List<String> param = new LinkedList<>();
        param.add(fragment.getClass().getName());
        param.add("onStart");
        Trojan.log("FLife", param);
        fragment.onStart$___twin___();
    }

    @Insert(value = "onStop", mayCreateSuper = true)
    @TargetClass(value = "android.support.v4.app.Fragment", scope = Scope.LEAF)
    static void me_ele_trojan_lancet_LancetHook_supportFragOnStop(SupportDatePickerDialogFragment fragment) {
        List<String> param = new LinkedList<>();
        param.add(fragment.getClass().getName());
        param.add("onStop");
        Trojan.log("FLife", param);
        fragment.onStop$___twin___();
    }

}
