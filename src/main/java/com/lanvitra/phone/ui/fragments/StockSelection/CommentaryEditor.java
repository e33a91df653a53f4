/*
 * Shows an editor's page in a WebView with a title bar and a back button. newInstance packs the
 * editor id, market id and title into arguments, and onCreate unpacks them. onCreateView binds the
 * views, starts the spinner and sets the title and page client. onLazyInitView asks the presenter
 * for the page, which comes back through showWonPortfolioEditor.
 */
package com.lanvitra.phone.ui.fragments.StockSelection;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.view.animation.LinearInterpolator;
import android.webkit.WebResourceError;
import android.webkit.WebResourceRequest;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.lanvitra.phone.base.MvpFragment;
import com.lanvitra.phone.presenter.StockSelection.CommentaryEditorPresenter;
import com.lanvitra.phone.presenter.contract.StockSelectionContract;

import hk.lanvitra.androidapp.R;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public class CommentaryEditor extends MvpFragment<CommentaryEditorPresenter>
        implements StockSelectionContract.WonEditorView {
    @BindView(R.id.commentary_editor_wv)
    WebView commentary_details_wv;
    @BindView(R.id.relat_editor_load)
    RelativeLayout relativeLayout_load;
    @BindView(R.id.image_editor_load)
    ImageView image_load;
    @BindView(R.id.editor_title)
    TextView editor_title;
    String editorId;
    String marketId;
    String title;
    private List<Map<String, String>> commentry = new ArrayList<>();
    /**
     * These keys must match the ones read in onCreate; the editor id goes under "CommentaryId",
     * and the title is shown as-is in editor_title.
     */
    public static CommentaryEditor newInstance(String editorId, String MarketId,String Title) {
        Bundle args = new Bundle();
        args.putString("CommentaryId", editorId);
        args.putString("MarketId", MarketId);
        args.putString("Title", Title);
        CommentaryEditor fragment = new CommentaryEditor();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    protected CommentaryEditorPresenter createPresenter() {
        return new CommentaryEditorPresenter(this);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        final Bundle args = getArguments();
        if (args != null) {
            // Prefixing "" turns a missing value into the text "null", so editorId itself is never
            // null once arguments exist.
            editorId = ""+args.getString("CommentaryId");
            marketId=args.getString("MarketId");
            title=args.getString("Title");

        }
    }
    /**
     * Pages load with JavaScript off, the WebView default, since it is not enabled here. The
     * spinner hides once a page finishes, any load error shows a toast, and returning false keeps
     * tapped links loading inside this WebView.
     */
    public void initView(){
        commentary_details_wv.setWebViewClient(new WebViewClient() {
            @Override
            public void onPageFinished(WebView view, String url) {
                relativeLayout_load.setVisibility(View.GONE);
            }

            @Override
            public void onReceivedError(WebView view, WebResourceRequest request, WebResourceError error) {
                Toast.makeText(_mActivity, _mActivity.getResources().getString(R.string.loading_faild), Toast.LENGTH_SHORT).show();
            }
            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                return false;
            }
        });
    }
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        View rootView = inflater.inflate(R.layout.won_commentary_editor, container, false);
        ButterKnife.bind(this, rootView);
        Animation animation = AnimationUtils.loadAnimation(_mActivity, R.anim.rotate_anim);
        LinearInterpolator interpolator = new LinearInterpolator();//匀速转动
        animation.setInterpolator(interpolator);
        relativeLayout_load.setVisibility(View.VISIBLE);
        image_load.setAnimation(animation);
        // The title comes from the arguments, so onCreate must already have run.
        editor_title.setText(title);
        initView();
        return rootView;
    }

    @Override
    public void onLazyInitView(Bundle savedInstanceState) {
        super.onLazyInitView(savedInstanceState);

        // Passes the market id and editor id to the presenter; the result arrives in
        // showWonPortfolioEditor.
        mvpPresenter.getWonPortfolioEditor(marketId, editorId);
    }

    @Override
    public void showWonPortfolioEditor(String Content) {
        // Loads the HTML as-is, with the charset given in the MIME type.
        commentary_details_wv.loadData(Content, "text/html; charset=UTF-8", null);
    }

    /**
     * Leaves the screen through the activity's back handling.
     */
    @OnClick(R.id.commentary_editor_back)
    public void toBack()
    {
        _mActivity.onBackPressed();
    }

}
