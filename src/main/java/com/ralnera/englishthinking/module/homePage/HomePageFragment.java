/*
 * Lists the units and lessons for one grade-and-subject choice in a paged, pull-to-refresh list.
 * When nothing is chosen yet, loading first fetches the grade-subject list, takes its first entry
 * as current and then fetches that entry's units; later loads fetch units directly. Results and
 * failures are reported to the library's request control, which fills the adapter or shows the
 * error. Tapping a lesson opens a dialog that either shows its knowledge points or opens the
 * answering web page. The grade button reselects the grade-subject and restarts at page one, and
 * the message icon opens messages or login depending on the login flag.
 */
package com.ralnera.englishthinking.module.homePage;

import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;

import butterknife.BindView;
import butterknife.OnClick;

import com.aries.library.fast.FastManager;
import com.aries.library.fast.module.fragment.FastRefreshLoadFragment;
import com.aries.library.fast.retrofit.FastObserver;
import com.aries.library.fast.util.FastUtil;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.ralnera.englishthinking.R;
import com.ralnera.englishthinking.base.BasisEntity;
import com.ralnera.englishthinking.constant.GlobalVarConstants;
import com.ralnera.englishthinking.module.homePage.activity.AgentWebviewActivity;
import com.ralnera.englishthinking.module.homePage.activity.MessageListActivity;
import com.ralnera.englishthinking.module.homePage.adapter.HomeUnitsAdapter;
import com.ralnera.englishthinking.module.homePage.entity.GradeSubjectEntity;
import com.ralnera.englishthinking.module.homePage.entity.GradeSubjectListEntity;
import com.ralnera.englishthinking.module.homePage.entity.LessonEntity;
import com.ralnera.englishthinking.module.homePage.entity.UnitEntity;
import com.ralnera.englishthinking.module.homePage.entity.UnitListEntity;
import com.ralnera.englishthinking.module.loginPage.LoginPageActivity;
import com.ralnera.englishthinking.module.loginPage.entity.UserModelEntity;
import com.ralnera.englishthinking.module.loginPage.entity.UserModelHelper;
import com.ralnera.englishthinking.retrofit.repository.TTFApiRepository;
import com.ralnera.englishthinking.widget.DatePickers.CustomSelectPicker;
import com.ralnera.englishthinking.widget.KnowledgePointsDialog;
import com.ralnera.englishthinking.widget.KnowledgeStartDialog;
import com.trello.rxlifecycle3.android.FragmentEvent;

import java.util.ArrayList;
import java.util.List;

public class HomePageFragment extends FastRefreshLoadFragment<UnitEntity> {

    @BindView(R.id.iv_nav_red)
    ImageView ivNavRed;
    @BindView(R.id.iv_nav_msg)
    ImageView ivNavMsg;
    @BindView(R.id.btn_grade_select)
    Button btnGradeSelect;

    /**
     * Last page of units received; replaced by each successful unit request, with a missing list
     * stored as an empty one.
     */
    private List<UnitEntity> unitEntityList;
    /**
     * Grade-subject choices, kept in the same order as the picker labels built from them. It is
     * replaced by an empty list when the server sends none, so the picker loop has something to
     * iterate.
     */
    private List<GradeSubjectEntity> gradeSubjectEntityList = new ArrayList<>();
    /**
     * Selected grade-subject. It stays null until the grade list arrives with at least one entry,
     * and it decides which request loadData makes.
     */
    private GradeSubjectEntity curGradeSubjectEntity;
    private HomeUnitsAdapter homeUnitsAdapter;

    private UserModelEntity userModelEntity = null;

    public static HomePageFragment newInstance() {
        Bundle args = new Bundle();
        HomePageFragment fragment = new HomePageFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void initView(Bundle savedInstanceState) {
        userModelEntity = UserModelHelper.getUserModelUtils(mContext);

        // Base-class paging defaults: the first page is 1 and a page holds 10 items.
        mDefaultPage = 1;
        mDefaultPageSize = 10;
    }

    @Override
    public BaseQuickAdapter<UnitEntity, BaseViewHolder> getAdapter() {
        // The adapter is kept in a field. Lesson taps inside a unit come back through this
        // callback rather than through onItemClicked.
        homeUnitsAdapter = new HomeUnitsAdapter();
        homeUnitsAdapter.setUnitsLessonClickedCallBack(new HomeUnitsAdapter.OnUnitsLessonClickedCallBack() {
            @Override
            public void onLessonClicked(LessonEntity item, int subPosition) {
                //弹出开始答题对话框
                showKnowledgeStartDialog(item);
            }
        });

        return  homeUnitsAdapter;
    }

    private void showKnowledgeStartDialog(LessonEntity item) {
        KnowledgeStartDialog knowledgeStartDialog = new KnowledgeStartDialog(mContext);
        // The cancel button is labelled to start and opens the answering page. The sure button is
        // labelled for knowledge-point hints and opens the points dialog.
        knowledgeStartDialog.setMessage(item.getLesson_name())
                .setCancel("开始")
                .setSure("知识点提示")
                .setOnClickBottomListener(new KnowledgeStartDialog.OnClickBottomListener() {
                    @Override
                    public void onSureClick() {
                        showKnowledgePointsDialog(item.getKnowledge_points());
                    }

                    @Override
                    public void onCancelClick() {
                        //跳转填空
                        userModelEntity = UserModelHelper.getUserModelUtils(mContext);

                        String url = "https://h5.tutorapp.example/da_ti/Thought/html/dictate.html?" +
                                "user_id=" + userModelEntity.getUser_id() + "&token=" + userModelEntity.getToken() + "&" +
                                "lesson_id=" + item.getLesson_id() + "&app_flag=dictate&title_name=答题";

                        Bundle bundle = new Bundle();
                        bundle.putString("fromUrl", url);
                        FastUtil.startActivity(mContext, AgentWebviewActivity.class, bundle);

                    }

                });
        knowledgeStartDialog.show();

    }

    private void showKnowledgePointsDialog(String item) {
        KnowledgePointsDialog knowledgePointsDialog = new KnowledgePointsDialog(mContext);
        knowledgePointsDialog.setMessageContent(item).setOnClickBottomListener(new KnowledgePointsDialog.OnClickBottomListener() {
            @Override
            public void onCancelClick() {
            }
        });
        knowledgePointsDialog.show();
    }

    @Override
    public void onItemClicked(BaseQuickAdapter<UnitEntity, BaseViewHolder> adapter, View view, int position) {

    }

    @Override
    public void loadData(int page) {
        // Page numbers go to the API as strings. Example: a refresh with nothing chosen calls
        // requestGradeList("1"), which then asks for page 1 of the first grade-subject's units.
        if (curGradeSubjectEntity == null) {
            requestGradeList(page + "");
        } else {
            requestUnitLesson(page + "");
        }
    }

    /**
     * 获取年级
     */
    private void requestGradeList(String page) {
        TTFApiRepository.getInstance().getGradeSubjectList()
                .compose(bindUntilEvent(FragmentEvent.DESTROY))
                .subscribe(new FastObserver<BasisEntity<GradeSubjectListEntity>>() {
                    @Override
                    public void _onNext(BasisEntity<GradeSubjectListEntity> entity) {
                        // Result code "0" marks success; any other code becomes an error carrying
                        // the server message.
                        if (entity.result_code.equals("0")) {
                            gradeSubjectEntityList = entity.result_info.getGrade_subject_list();
                            if (gradeSubjectEntityList != null){
                                if (gradeSubjectEntityList.size() > 0) {
                                    // The first entry becomes current, and the button shows its
                                    // grade name followed by its subject name.
                                    curGradeSubjectEntity = gradeSubjectEntityList.get(0);
                                    btnGradeSelect.setText(curGradeSubjectEntity.getGrade_name() + curGradeSubjectEntity.getSubject_name());
                                } else {
                                    gradeSubjectEntityList = new ArrayList<>();
                                }
                            }else {
                                gradeSubjectEntityList = new ArrayList<>();
                            }

                            // With no entry available, an empty success is reported so the refresh
                            // finishes with an empty list. curGradeSubjectEntity then stays null,
                            // and the next load asks for grades again.
                            if (curGradeSubjectEntity != null) {
                                requestUnitLesson(page);
                            } else {
                                FastManager.getInstance().getHttpRequestControl().httpRequestSuccess(getIHttpRequestControl(),
                                        new ArrayList<>(), null);
                            }
                        } else {
                            FastManager.getInstance().getHttpRequestControl().httpRequestError(getIHttpRequestControl(),
                                    new Exception(entity.err_msg));
                        }
                    }

                    @Override
                    public void _onError(Throwable error) {
                        super._onError(error);
                    }
                });
    }

    /**
     * 获取单元课
     */
    private void requestUnitLesson(String page) {
        // Needs curGradeSubjectEntity to be set; every caller reaches this only after it has been.
        // The user model is read fresh for each request.
        userModelEntity = UserModelHelper.getUserModelUtils(mContext);

        TTFApiRepository.getInstance().getUnitLessonList(page, userModelEntity.getUser_id(), curGradeSubjectEntity.getGrade_subject_id())
                .compose(bindUntilEvent(FragmentEvent.DESTROY))
                .subscribe(new FastObserver<BasisEntity<UnitListEntity>>() {
                    @Override
                    public void _onNext(BasisEntity<UnitListEntity> entity) {
                        if (entity.result_code.equals("0")) {
                            unitEntityList = entity.result_info.getUnit_list();
                            mStatusManager.showSuccessLayout();

                            // A missing list is turned into an empty one, so the request control
                            // receives a non-null list.
                            if(unitEntityList==null){
                                unitEntityList = new ArrayList<>();
                            }
                            FastManager.getInstance().getHttpRequestControl().httpRequestSuccess(getIHttpRequestControl(),
                                    unitEntityList, null);//上下拉相关的方法

                        } else {
                            FastManager.getInstance().getHttpRequestControl().httpRequestError(getIHttpRequestControl(),
                                    new Exception(entity.err_msg));
                        }
                    }

                    @Override
                    public void _onError(Throwable error) {
                        super._onError(error);
                    }
                });
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();

    }

    @Override
    public int getContentLayout() {
        return R.layout.fragment_home_page;
    }


    @OnClick({R.id.iv_nav_msg, R.id.btn_grade_select})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.iv_nav_msg:
                // Messages need a logged-in user; otherwise the login screen opens instead.
                if(GlobalVarConstants.isLogin){
                    userModelEntity = UserModelHelper.getUserModelUtils(mContext);


                    String url = "https://h5.tutorapp.example/da_ti/Thought/html/index.html?" +
                            "title_name=我的消息&token="+userModelEntity.getToken()+"&" +
                            "user_id="+userModelEntity.getUser_id()+"";
                    Bundle bundle = new Bundle();
                    bundle.putString("fromUrl",  url);
                    FastUtil.startActivity(mContext, MessageListActivity.class, bundle);
                }else {
                    FastUtil.startActivity(mContext, LoginPageActivity.class);
                }


                break;
            case R.id.btn_grade_select:
                // Labels are built in list order so the picker's index maps straight back to
                // gradeSubjectEntityList. Example: with two entries, picking the second label
                // gives index 1 and makes entry 1 current.
                ArrayList<String> gradeSubjectStr = new ArrayList<>();
                for (int i = 0; i < gradeSubjectEntityList.size(); i++) {
                    gradeSubjectStr.add(gradeSubjectEntityList.get(i).getGrade_name() + gradeSubjectEntityList.get(i).getSubject_name());
                }

                CustomSelectPicker customSelectPicker = new CustomSelectPicker(mContext, new CustomSelectPicker.Callback() {
                    @Override
                    public void onSelectItems(String items, int index) {
                        curGradeSubjectEntity = gradeSubjectEntityList.get(index);
                        btnGradeSelect.setText(curGradeSubjectEntity.getGrade_name() + curGradeSubjectEntity.getSubject_name());
                        // Resetting the current page before asking for page "1" makes later
                        // load-more requests count on from the new selection's first page.
                        mCurrentPage = mDefaultPage;
                        requestUnitLesson("1");
                    }
                });
                customSelectPicker.setCancelable(false).show(gradeSubjectStr);
                break;
        }

    }

}
