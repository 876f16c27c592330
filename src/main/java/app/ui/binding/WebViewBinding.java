/*
 * Gives typed access to the activity_web_view layout: a WebView, a ProgressBar, a Toolbar and an
 * AppBarLayout under a RelativeLayout root. Either inflate overload builds the tree and binds it.
 * bind finds the four children in order and throws on the first one missing.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;

import androidx.appcompat.widget.Toolbar;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import cl.lorviria.panicbuttonandroid.app.R;

import com.google.android.material.appbar.AppBarLayout;

public final class WebViewBinding implements ViewBinding {
    private final RelativeLayout rootView;

    public final ProgressBar progressBar;

    public final Toolbar toolbar;

    public final AppBarLayout toolbarLayout;

    public final WebView webView;

    private WebViewBinding(RelativeLayout rootView, ProgressBar progressBar, Toolbar toolbar,
            AppBarLayout toolbarLayout, WebView webView) {
        this.rootView = rootView;
        this.progressBar = progressBar;
        this.toolbar = toolbar;
        this.toolbarLayout = toolbarLayout;
        this.webView = webView;
    }

    @Override
    public RelativeLayout getRoot() {
        return rootView;
    }

    public static WebViewBinding bind(View view) {
        int id;
        // id is updated before every search, so the exception below names the first of the four
        // children not found. For example, it names toolbarLayout when the progress bar and
        // toolbar exist but the app bar does not.
        missingId: {
            id = R.id.progressBar;
            ProgressBar progressBar = ViewBindings.findChildViewById(view, id);
            if (progressBar == null) {
                break missingId;
            }

            id = R.id.toolbar;
            Toolbar toolbar = ViewBindings.findChildViewById(view, id);
            if (toolbar == null) {
                break missingId;
            }

            id = R.id.toolbarLayout;
            AppBarLayout toolbarLayout = ViewBindings.findChildViewById(view, id);
            if (toolbarLayout == null) {
                break missingId;
            }

            id = R.id.webView;
            WebView webView = ViewBindings.findChildViewById(view, id);
            if (webView == null) {
                break missingId;
            }

            // Reached only once progressBar, toolbar, toolbarLayout and webView are all non-null;
            // a root of another type throws ClassCastException here.
            return new WebViewBinding((RelativeLayout) view, progressBar, toolbar, toolbarLayout,
                    webView);
        }
        String missingId = view.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }

    public static WebViewBinding inflate(LayoutInflater inflater) {
        // Inflates with no parent, so the returned root is unattached and carries no
        // parent-derived layout params.
        return inflate(inflater, null, false);
    }

    public static WebViewBinding inflate(LayoutInflater inflater, ViewGroup parent,
            boolean attachToParent) {
        // attachToRoot is fixed at false so bind runs on the inflated root itself; inflating with
        // true would return the parent instead.
        View root = inflater.inflate(R.layout.activity_web_view, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }
}
