/*
 * Lists scenes through ScenePresenter, which the fragment builds with itself as the view.
 * loadScenes is called from onResume, from pull-to-refresh and after each execute or cancel reply.
 * Results come back through the SceneView methods implemented below. Row buttons reach
 * onSceneAction through SceneListsAdapter's listener, which shows a wait dialog and sends an
 * execute or cancel request. The bound views are valid only between onCreateView and
 * onDestroyView, so callbacks that touch the refresh frame check it for null first.
 */
package com.quarinor.smartplug.modules.scene.scenemain;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Toast;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.quarinor.smartplug.R;
import com.quarinor.smartplug.modules.data.remote.beans.scene.CancelSceneResponseBean;
import com.quarinor.smartplug.modules.data.remote.beans.scene.ExecuteSceneResponseBean;
import com.quarinor.smartplug.modules.data.remote.beans.scene.GetSceneListResponseBean;
import com.quarinor.smartplug.modules.scene.addscene.ui.AddSceneActivity;
import com.quarinor.smartplug.modules.scene.model.SceneModel;
import com.quarinor.smartplug.modules.scene.scenedetail.SceneDetailActivity;
import com.quarinor.smartplug.utils.DialogHelper;
import com.quarinor.smartplug.view.refreshlayout.CustomPtrFrameLayoutRefreshHeader;
import com.quarinor.widgets.PhiTitleBar;
import com.trello.rxlifecycle.components.support.RxFragment;

import java.util.List;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;
import in.srain.cube.views.ptr.PtrDefaultHandler;
import in.srain.cube.views.ptr.PtrFrameLayout;

/**
 * Scene tab: the account's scenes, pulled again on refresh and in onResume, when the main screen
 * comes back from another screen (not on a tab switch). A manual scene runs from its button, a
 * timer scene is switched on (executed) or off (cancelled) with its toggle; a tap opens the
 * scene's detail and the title bar's add button a new scene.
 */
public class SceneFragment extends RxFragment implements SceneContract.SceneView, SceneActionListener {

    /**
     * Filled by ButterKnife.bind in onCreateView and set back to null by unbind in onDestroyView.
     */
    @BindView(R.id.scene_list)
    RecyclerView mRecyclerViewSceneList;
    /**
     * The pull-to-refresh frame. Its handler starts loadScenes, and the header stays in its
     * refreshing state until hideLoading or showLoadError calls refreshComplete.
     */
    @BindView(R.id.frame_scene)
    CustomPtrFrameLayoutRefreshHeader mFrameScene;

    private Unbinder unbinder;
    /**
     * Owns the displayed list; showScenes replaces its data and the item click reads scenes from
     * it by position.
     */
    private SceneListsAdapter adapter;
    /**
     * Created in onCreateView; onResume can use it because onCreateView runs before onResume in
     * the fragment lifecycle.
     */
    private ScenePresenter presenter;

    public SceneFragment() {
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_scene, container, false);
        // Binding must happen before the recycler view and refresh frame are used below.
        unbinder = ButterKnife.bind(this, view);
        PhiTitleBar titleBar = (PhiTitleBar) view.findViewById(R.id.title_bar);
        titleBar.setTitle(R.string.scene_title);
        titleBar.setRightImageResource(R.drawable.scene_add_icon);
        titleBar.setRightClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startActivity(new Intent(getActivity(), AddSceneActivity.class));
            }
        });

        // The presenter gets the fragment as its SceneView, so its replies land in the show
        // methods below.
        presenter = new ScenePresenter(getActivity(), this);
        adapter = new SceneListsAdapter(getActivity());
        // Row buttons call onSceneAction on this fragment.
        adapter.setListener(this);
        adapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter quickAdapter, View v, int position) {
                // The position comes from the click, so the scene is the one shown in that row;
                // its id is all the detail screen receives.
                SceneModel scene = adapter.getItem(position);
                startActivity(SceneDetailActivity.newIntent(getActivity(), scene.getSceneId()));
            }
        });
        mRecyclerViewSceneList.setLayoutManager(new LinearLayoutManager(getActivity()));
        mRecyclerViewSceneList.setAdapter(adapter);
        mFrameScene.setPtrHandler(new PtrDefaultHandler() {
            @Override
            public void onRefreshBegin(PtrFrameLayout frame) {
                presenter.loadScenes();
            }
        });
        return view;
    }

    @Override
    public void onResume() {
        super.onResume();
        // Scenes made, changed or removed on the other screens show once the main screen is back.
        presenter.loadScenes();
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Null after the first unbind, so a repeated onDestroyView does not unbind twice.
        if (unbinder != null) {
            unbinder.unbind();
            unbinder = null;
        }
    }

    @Override
    public void onSceneAction(boolean status, SceneModel scene, int actionCode) {
        // The wait dialog stays up until hideLoading, the method here that dismisses it.
        DialogHelper.showWaitDialog(getActivity());
        // Code 0 is the execute button; code 1 the toggle, whose new state says run or cancel.
        if (actionCode == 0 || status) {
            // Reached for code 0 with any status, e.g. (false, 0), and for the toggle turned on,
            // (true, 1); only (false, 1) falls to cancelScene.
            presenter.executeScene(scene.getSceneId());
        } else {
            presenter.cancelScene(scene.getSceneId());
        }
    }

    @Override
    public void showLoadError() {
        // The view may already be unbound when a load fails after onDestroyView, which leaves the
        // frame null.
        if (mFrameScene != null) {
            mFrameScene.refreshComplete();
        }
        showMessage(R.string.scene_load_failed);
    }

    @Override
    public void showScenes(List<SceneModel> scenes) {
        // Replaces the whole list rather than appending, so a reload never duplicates rows.
        adapter.setNewData(scenes);
    }

    @Override
    public void showSceneListResult(GetSceneListResponseBean bean) {
        // Error "0" means success; any other code, null included, shows the failure message and
        // leaves the list as it was.
        if (!"0".equals(bean.getError())) {
            showMessage(R.string.scene_load_failed);
        }
    }

    @Override
    public void showExecuteResult(ExecuteSceneResponseBean bean) {
        // Any error code other than "0" gets the generic request-failed message.
        showMessage("0".equals(bean.getError()) ? R.string.scene_executed : R.string.scene_request_failed);
        // Reloading after success or failure brings the toggles back in line with the freshly
        // loaded list.
        presenter.loadScenes();
    }

    @Override
    public void showCancelResult(CancelSceneResponseBean bean) {
        showMessage("0".equals(bean.getError()) ? R.string.scene_cancelled : R.string.scene_request_failed);
        presenter.loadScenes();
    }

    @Override
    public void hideLoading() {
        // Closes both the wait dialog from onSceneAction and a running pull-to-refresh, whichever
        // is showing.
        DialogHelper.dismissDialog();
        if (mFrameScene != null) {
            mFrameScene.refreshComplete();
        }
    }

    @Override
    public Object getData() {
        return this;
    }

    private void showMessage(int resId) {
        // getActivity is null once the fragment is detached, so a late reply shows no toast
        // instead of failing.
        if (getActivity() != null) {
            Toast.makeText(getActivity(), resId, Toast.LENGTH_SHORT).show();
        }
    }
}
