/*
 * Stand-in for the support library's Fragment (not served as a jar): a small class on the
 * framework's own fragment. It extends android.app.DialogFragment so that a support DialogFragment
 * is both; the framework shows it as a plain view when it is added into a container. Its members
 * carry the names the callers use.
 */
package android.support.v4.app;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

public class Fragment extends android.app.DialogFragment {

    /** onCreate. */
    public void a(Bundle savedInstanceState) {
    }

    /** onCreateView. */
    public View a(LayoutInflater inflater, ViewGroup container) {
        return null;
    }

    /** onActivityCreated. */
    public void d(Bundle savedInstanceState) {
    }

    /** onStart. */
    public void j() {
    }

    /** onStop. */
    public void k() {
    }

    /** onDestroyView. */
    public void l() {
    }

    /** onDestroy. */
    public void B() {
    }

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        a(savedInstanceState);
    }

    @Override
    public final View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return a(inflater, container);
    }

    @Override
    public final void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        d(savedInstanceState);
    }

    @Override
    public final void onStart() {
        super.onStart();
        j();
    }

    @Override
    public final void onStop() {
        super.onStop();
        k();
    }

    @Override
    public final void onDestroyView() {
        super.onDestroyView();
        l();
    }

    @Override
    public final void onDestroy() {
        super.onDestroy();
        B();
    }

    /** getContext. */
    public final Context p() {
        return getContext();
    }

    /** getActivity. */
    public final FragmentActivity q() {
        return (FragmentActivity) getActivity();
    }

    /** getView. */
    public final View z() {
        return getView();
    }

    /** getArguments. */
    public final Bundle o() {
        return getArguments();
    }

    /** setArguments. */
    public final void f(Bundle args) {
        setArguments(args);
    }

    /** getString. */
    public final String a(int resId) {
        return getString(resId);
    }

    /** startActivity. */
    public final void a(Intent intent) {
        startActivity(intent);
    }

    /** isVisible. */
    public final boolean v() {
        return isVisible();
    }
}
