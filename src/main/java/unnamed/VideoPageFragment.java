/*
 * Builds one page of a topic's detail pager. It takes its GameSubject from
 * SpecialDetailPagerAdapter's static list by position, fills in the name, the preview image and
 * the intro, review and play tabs, and then shows an install or an open area. The area shows open
 * if the game is installed, downloading if its package hash is pending, install if an APK is on
 * disk, or download otherwise. onResume runs the same check again, so a page shows changes made
 * while it was hidden.
 */
package unnamed;

import android.app.Activity;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import com.jalvaza.store.R;

import java.io.File;

/**
* 专题详情页中每一页的Fragment
*/
public class VideoPageFragment extends Fragment{
	/** 页码坐标 */
	int position;
	/**
	 * Both stay null until a non-null subject is bound; onResume() checks this before refreshing.
	 */
	RelativeLayout layoutOne=null;
	RelativeLayout layoutTwo=null;
	GameSubject subject=null;
	
	/**
	 * The index goes in the bundle under "position", the key onCreate() reads back.
	 */
	static VideoPageFragment newInstance(int position) {
		VideoPageFragment f = new VideoPageFragment();
		Log.i(SpecialDetailPagerAdapter.logTag, "Fragment--->newInstance()");
		
		Bundle b = new Bundle();
		
		b.putInt("position", position);
		
		f.setArguments(b);
		
		return f;
	}
	
	
	/**
	 * 当首次创建这个Fragment实例时，系统会调用onCreate()方法， 通常，我们可以在创建方法里完成应用初始化的工作， 如加载数据资源，设置标题等等。
	 * 对于Fragment，系统创建之后，还需要将Fragment实例附加到Activity上， 即理解成：给实例化的Adapter设置数据对象。
	 */
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		Log.i(SpecialDetailPagerAdapter.logTag, "Fragment--->onCreate()");
		// With no bundle from getArguments(), the position defaults to 1, not 0.
		position = getArguments() != null ? getArguments().getInt("position") : 1;
	}
	
	/**
	 * 系统会重新Acivity开始执行onCreateView()方法时开始创建Fragment的布局。 该方法被调用时，会构造Fragment的ViewHierarchy,
	 * 如同Activity的setContentView(),实际上，在该方法内部就是用普通的inflate 方法，
	 * 把Fragment的布局塞入ViewHierarchy。该方法的返回值应该是Fragment的布局的根节点,
	 * 如果这个Fragment没有布局， 可以返回null。
	 */
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		Log.i(SpecialDetailPagerAdapter.logTag, "Fragment--->onCreateView()");
		// Reads SpecialDetailPagerAdapter's static list, so that adapter must exist first and position
		// must be below its size.
		subject=(GameSubject) SpecialDetailPagerAdapter.items.get(position);
		
		View v = inflater.inflate(R.layout.game_find_special_subject_detail_viewpager_item, container, false);
		
		((RelativeLayout) v.findViewById(R.id.rl_2)).setBackgroundResource(R.drawable.game_box6_bg);
		
		// With a null subject the page shows only its background, and the layout fields stay null,
		// so onResume skips its refresh.
		if (subject != null) {
			TextView tv1 = (TextView) v.findViewById(R.id.tv_jieshao);//介绍选项卡text
			TextView tv2 = (TextView) v.findViewById(R.id.tv_pingce);//评测选项卡text
			ImageView iv2 = (ImageView) v.findViewById(R.id.videopic);//视频图片imageview
			TextView tv3 = (TextView) v.findViewById(R.id.play);//热门游戏推荐text
			tv3.setTextColor( getResources().getColor(R.color.game_find_blue));
			ImageView iv1 = (ImageView) v.findViewById(R.id.videoplay);//视频播放image
			TextView tv_introduction = (TextView) v.findViewById(R.id.tv_introduction);//简介tab
			TextView tv_appraisal = (TextView) v.findViewById(R.id.tv_appraisal);//评测tab
			ImageView iv_videopic = (ImageView) v.findViewById(R.id.videopic_default);//视频默认图片
			ScrollView sv_introduction = (ScrollView) v.findViewById(R.id.tv_jieshao1);//简介滚动页面
			ScrollView sv_appraisal = (ScrollView) v.findViewById(R.id.tv_pingce1);//评测滚动页面
			FrameLayout fl = (FrameLayout) v.findViewById(R.id.fl);//tab界面包裹layout
			RelativeLayout rl=(RelativeLayout) v.findViewById(R.id.rl);
			
			// The intro, review and play tab text views share the rl layout as their tag, so their
			// listeners can reach it from the clicked view.
			tv_introduction.setTag(rl);
			tv_appraisal.setTag(rl);
			tv3.setTag(rl);
			
			//视频播放按钮监听事件
			iv1.setOnClickListener(new VideoPlayClickListener(this));
			
			tv3.setOnClickListener(new ShowPlayTabListener(this,fl,iv2,iv1,sv_introduction,sv_appraisal,v));
            ((TextView) v.findViewById(R.id.tv_gamename)).setText(subject.name);
			
			tv_introduction.setOnClickListener(new ShowIntroTabListener(this,fl,sv_appraisal,sv_introduction,tv1,v));
			tv_appraisal.setOnClickListener(new ShowAppraisalTabListener(this,fl,sv_introduction,sv_appraisal,tv2,v));
			
			layoutOne=(RelativeLayout) v.findViewById(R.id.ln_1);//点击安装游戏布局
			layoutTwo=(RelativeLayout) v.findViewById(R.id.ln_2);//点击打开游戏布局
			
			// Same order of checks as the list rows: installed, pending, APK on disk, then
			// download. Only the installed branch changes visibility, because the layout's
			// defaults cover the other cases on first build.
			if (AppPackageUtil.isInstalled(SpecialDetailPagerAdapter.context, subject.packageName)) {
				layoutTwo.setVisibility(View.VISIBLE);
				layoutOne.setVisibility(View.GONE);
				layoutTwo.setOnClickListener(new OpenCachedGameListener(this));
			}else if (SharedLists.pendingSet.contains(subject.packageName.hashCode())) {
				TextView tvText=(TextView) layoutOne.findViewById(R.id.install);
				tvText.setText("下载中");
				layoutOne.setOnClickListener(new GoToManagementClickListener(this));
			}else {
				try{
					// The APK path is the storage dir plus the package name plus ".apk", the same
					// path the list adapter and InstallClickListener use.
					String filePath =StorageUtil.getStorageDir()+ "/"+ subject.packageName+".apk";
					File f=new File(filePath);
					if (!f.exists()) {
						// This branch leaves the layout's own label, and onResume later sets it to
						// the download text.
						layoutOne.setOnClickListener(new GameDownloadButtonListener(this));
					} else {
						TextView tvText=(TextView) layoutOne.findViewById(R.id.install);
						tvText.setText("安装游戏");
						layoutOne.setOnClickListener(new ApkInstallClickListener(this));
					}
				}catch(Exception e){
					e.printStackTrace();
				}
			}
			// Loads the subject's icon into the video picture, with iv_videopic passed as the
			// loader's third argument.
			SpecialDetailPagerAdapter.imageLoader.displayImage(subject.iconUrl,iv2,iv_videopic,false);
		}

		return v;
	}
	
	@Override
	public void onAttach(Activity activity) {

		super.onAttach(activity);
	}
	
	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);
		Log.i(SpecialDetailPagerAdapter.logTag, "Fragment--->onActivityCreated()");
	}
	
	@Override
	public void onResume() {
		super.onResume();
		// All three are set only after a non-null subject was bound in onCreateView, so this guard
		// skips pages that never got one.
		if(layoutTwo!=null && layoutOne!=null && subject!=null){
			if (AppPackageUtil.isInstalled(SpecialDetailPagerAdapter.context, subject.packageName)) {
				layoutTwo.setVisibility(View.VISIBLE);
				layoutOne.setVisibility(View.GONE);
				// A game installed since the view was built switches to the open area here.
				layoutTwo.setOnClickListener(new OpenGameClickListener(this));
			}else if (SharedLists.pendingSet.contains(subject.packageName.hashCode())) {
				TextView tvText=(TextView) layoutOne.findViewById(R.id.install);
				tvText.setText("下载中");
				// Unlike onCreateView, every branch here sets both visibilities and the label,
				// because the page may be coming back from any earlier state.
				layoutOne.setVisibility(View.VISIBLE);
				layoutTwo.setVisibility(View.GONE);
				layoutOne.setOnClickListener(new OpenDownloadManagerListener(this));
			}else {
				layoutOne.setVisibility(View.VISIBLE);
				layoutTwo.setVisibility(View.GONE);
         		try {
         			String filePath =StorageUtil.getStorageDir()+ "/"+ subject.packageName+".apk";
         			File f=new File(filePath);
         			// An APK removed since the last check switches back to the download label and
         			// listener.
         			if (!f.exists()) {
         				TextView tvText=(TextView) layoutOne.findViewById(R.id.install);
         				tvText.setText("下载游戏");
         				layoutOne.setOnClickListener(new GameDownloadClickListener(this));
         			} else {
         				TextView tvText=(TextView) layoutOne.findViewById(R.id.install);
         				tvText.setText("安装游戏");
         				layoutOne.setOnClickListener(new InstallApkClickListener(this));
         			}
         		}catch(Exception e){
         			e.printStackTrace();
         		}
			}
		}
	}
	
	@Override
	public void onStop() {
		super.onStop();
	}
}
