/*
 * Shows a paged ranking list and an invite-friends share button. initView sets paging to start at
 * page 1 with 10 rows per page and sets the share link. The refresh/load base fragment then calls
 * getAdapter for the list and loadData(page) for each page. loadData fetches that page from the
 * repository and reports the rows, or an error built from err_msg, through the global HTTP request
 * control. The share button opens a panel limited to WeChat and WeChat Moments that carries a web
 * card built from shareUrl, and every result goes to shareListener.
 */
package com.ralnera.englishthinking.module.rankingPage;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.LinearLayout;

import butterknife.BindView;
import butterknife.OnClick;

import com.aries.library.fast.FastManager;
import com.aries.library.fast.module.fragment.FastRefreshLoadFragment;
import com.aries.library.fast.retrofit.FastObserver;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.ralnera.englishthinking.R;
import com.ralnera.englishthinking.base.BasisEntity;
import com.ralnera.englishthinking.module.loginPage.entity.UserModelEntity;
import com.ralnera.englishthinking.module.loginPage.entity.UserModelHelper;
import com.ralnera.englishthinking.module.rankingPage.adapter.RankingListAdapter;
import com.ralnera.englishthinking.module.rankingPage.entity.RankingEntity;
import com.ralnera.englishthinking.module.rankingPage.entity.RankingListEntity;
import com.ralnera.englishthinking.retrofit.repository.TTFApiRepository;
import com.trello.rxlifecycle3.android.FragmentEvent;
import com.umeng.socialize.ShareAction;
import com.umeng.socialize.UMShareListener;
import com.umeng.socialize.bean.SHARE_MEDIA;
import com.umeng.socialize.media.UMImage;
import com.umeng.socialize.media.UMWeb;

import java.util.ArrayList;
import java.util.List;

public class RankingPageFragment extends FastRefreshLoadFragment<RankingEntity> {
    @BindView(R.id.ll_nodata)
    LinearLayout llNodata;
    /**
     * Holds the adapter made in getAdapter; each call to getAdapter replaces it.
     */
    private RankingListAdapter rankingListAdapter;

    private UserModelEntity mUserInfo = null;
    /**
     * Set in initView and used as the link by both onViewClicked and shareTxt.
     */
    private String shareUrl;

    @OnClick({R.id.btn_invfriend_share})
    public void onViewClicked(View view) {
        if (view.getId() == R.id.btn_invfriend_share) {
            // The card's title and description are both the app name, and its thumbnail is the
            // logo.
            UMWeb umWeb = new UMWeb(shareUrl);
            umWeb.setTitle(getString(R.string.app_name));
            umWeb.setThumb(new UMImage(mContext, R.mipmap.logo));
            umWeb.setDescription(getString(R.string.app_name));
            // The panel offers only WeChat and WeChat Moments. The library shares to the chosen
            // platform and reports the outcome to shareListener.
            new ShareAction(mContext).withMedia(umWeb)
                    .setDisplayList(SHARE_MEDIA.WEIXIN, SHARE_MEDIA.WEIXIN_CIRCLE)
                    .setCallback(shareListener)
                    .open();
        }
    }

    public static RankingPageFragment newInstance() {
        Bundle args = new Bundle();
        RankingPageFragment fragment = new RankingPageFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public int getContentLayout() {
        return R.layout.fragment_ranking_page;
    }

    @Override
    public void initView(Bundle savedInstanceState) {
        mUserInfo = UserModelHelper.getUserModelUtils(mContext);
        // Page 1 is the first page, so loadData shows the no-data view only when mCurrentPage
        // equals 1.
        mDefaultPage = 1;
        mDefaultPageSize = 10;
        shareUrl = "http://h5.share.example/da_ti/Thought/html/download.html?title_name=下载";
    }

    @Override
    public BaseQuickAdapter<RankingEntity, BaseViewHolder> getAdapter() {
        // A new adapter is made on each call, and the field keeps the latest one.
        rankingListAdapter = new RankingListAdapter();
        return rankingListAdapter;
    }

    @Override
    public void loadData(int page) {
        TTFApiRepository.getInstance()
                .getRankingList(page+"")
                .compose(bindUntilEvent(FragmentEvent.DESTROY))
                .subscribe(new FastObserver<BasisEntity<RankingListEntity>>() {
                    @Override
                    public void _onNext(BasisEntity<RankingListEntity> entity) {
                        // Any result_code other than "0" is reported as a failure, leaving the list as it was.
                        if(entity.result_code.equals("0")){
                            List<RankingEntity> data = entity.result_info.getRanking_list();
                            // The success layout is shown for any "0" reply, before the rows are
                            // checked.
                            mStatusManager.showSuccessLayout();
                            // A null list is turned into an empty list so the base class can still
                            // finish the request; on the first page the no-data view replaces the list,
                            // on a later page the rows already loaded stay.
                            if(data == null){
                                data = new ArrayList<>();
                                if (mCurrentPage == mDefaultPage) {
                                    llNodata.setVisibility(View.VISIBLE);
                                    mRecyclerView.setVisibility(View.GONE);
                                }
                            }else{
                                llNodata.setVisibility(View.GONE);
                                mRecyclerView.setVisibility(View.VISIBLE);
                            }
                            // The rows go back to the base fragment through the shared request
                            // control, which fills the adapter and settles the refresh or
                            // load-more state.
                            FastManager.getInstance().getHttpRequestControl().httpRequestSuccess(getIHttpRequestControl(),data,null);
                        }else{
                            // The server's err_msg becomes the message of the exception given to
                            // the error path.
                            FastManager.getInstance().getHttpRequestControl().httpRequestError(getIHttpRequestControl(),new Exception(entity.err_msg));
                        }
                    }

                    @Override
                    public void _onError(Throwable e) {
                        super._onError(e);
                    }
                });
    }
    @Override
    public void onDestroyView() {
        super.onDestroyView();
    }

    /**
     * Shares straight to the given platform without a panel, using the URL as the text and as a
     * web card. It returns early when shareUrl is empty.
     */
    private void shareTxt(SHARE_MEDIA share_media) {
        if (TextUtils.isEmpty(shareUrl)) return;
        UMWeb umWeb = new UMWeb(shareUrl);
        umWeb.setTitle(getString(R.string.app_name));
        umWeb.setThumb(new UMImage(mContext, R.mipmap.logo));
        umWeb.setDescription(getString(R.string.app_name));
        new ShareAction(mContext)
                .setPlatform(share_media)
                .withText(shareUrl)
                .withMedia(umWeb)
                .share();

    }

    /**
     * All four callbacks are empty, so a share's start, success, failure or cancel does not change
     * the fragment.
     */
    private UMShareListener shareListener = new UMShareListener() {
        /**
         * @descrip 分享开始的回调
         */
        @Override
        public void onStart(SHARE_MEDIA platform) {
        }

        /**
         * @descrip 分享成功的回调
         */
        @Override
        public void onResult(SHARE_MEDIA platform) {
        }

        /**
         * @descrip 分享失败的回调
         */
        @Override
        public void onError(SHARE_MEDIA platform, Throwable t) {
        }

        /**
         * @descrip 分享取消的回调
         */
        @Override
        public void onCancel(SHARE_MEDIA platform) {
        }
    };

}
