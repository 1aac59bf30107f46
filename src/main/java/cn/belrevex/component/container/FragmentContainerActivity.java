/*
 * Hosts an arbitrary Fragment inside one generic activity. Callers use the launch or
 * launchForResult methods, which put the fragment's class name and optional FragmentArgs into an
 * Intent aimed at getActivityClass(). onCreate reads them back, creates the fragment by
 * reflection, calls its public needLogin, setArguments and setNewFragmentContainerView methods
 * when present, and adds it to R.id.fragmentContainer. Subclasses can override getActivityClass,
 * isAlreadyLogged and doAfterLogged to change the target activity and the login redirect.
 */
package cn.belrevex.component.container;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.text.TextUtils;

import cn.belrevex.common.R;
import cn.belrevex.common.ui.activity.BaseActivity;

import java.lang.reflect.Method;

/**
 * 一个通用的容器activity
 * 
 */
public class FragmentContainerActivity extends BaseActivity {

	/**
	 * Tag under which the hosted fragment is added, so it can be looked up in the fragment
	 * manager.
	 */
	public static final String TAG = FragmentContainerActivity.class
			.getSimpleName();

	public static final String CLASSNAME = "className";

	public static final String ARGS = "args";

	private static FragmentContainerActivity instance;

	public Fragment fragment = null;

	public FragmentArgs values = null;

	/**
	 * Lazily builds one shared instance with double-checked locking; the launch helpers read no
	 * instance state besides getActivityClass, so this object only serves to start the activity.
	 */
	public static FragmentContainerActivity getInstance() {
		if (instance == null) {
			synchronized (FragmentContainerActivity.class) {
				if (instance == null) {
					instance = new FragmentContainerActivity();
				}
			}
		}
		return instance;
	}

	/**
	 * Every launch helper builds its Intent from this class, so a subclass overriding it makes the
	 * helpers start the subclass instead.
	 */
	public Class<? extends FragmentContainerActivity> getActivityClass() {
		return FragmentContainerActivity.class;
	}

	public void launch(Activity from, Class<? extends Fragment> clazz) {
		launch(from, clazz, null);
	}

	public void launch(Activity from, Class<? extends Fragment> clazz,
			FragmentArgs args) {
		Intent i = new Intent(from, getActivityClass());
		i.putExtra(CLASSNAME, clazz.getName());
		if (args != null)
			i.putExtra(ARGS, args);
		from.startActivity(i);
	}

	public void launchForResult(Fragment from, Class<? extends Fragment> clazz,
			int requestCode) {
		launchForResult(from, clazz, null, requestCode);
	}

	public void launchForResult(Fragment from, Class<? extends Fragment> clazz,
			FragmentArgs args, int requestCode) {
		// Does nothing when the fragment is null or detached, since no Activity is then available
		// to build the Intent.
		if (from != null && from.getActivity() != null) {
			Activity activity = from.getActivity();
			Intent i = new Intent(activity, getActivityClass());
			i.putExtra(CLASSNAME, clazz.getName());
			if (args != null)
				i.putExtra(ARGS, args);
			from.startActivityForResult(i, requestCode);
		}
	}

	/**
	 * 相对于Activity来启动一个fragment
	 * 
	 * @param from
	 * @param clazz
	 * @param requestCode
	 */
	public void launchForResult(Activity from,
			Class<? extends Fragment> clazz, int requestCode) {
		launchForResult(from, clazz, null, requestCode);
	}

	/**
	 * 携带数据启动fragment
	 * 
	 * @param from
	 * @param clazz
	 * @param values
	 * @param requestCode
	 */
	public void launchForResult(Activity from,
			Class<? extends Fragment> clazz, FragmentArgs values,
			int requestCode) {
		Intent i = new Intent(from, getActivityClass());
		i.putExtra(CLASSNAME, clazz.getName());
		if (values != null)
			i.putExtra(ARGS, values);
		from.startActivityForResult(i, requestCode);
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		String name = getIntent().getStringExtra(CLASSNAME);
		// A missing class name leaves nothing to host; super.onCreate still runs before finish
		// because Android requires it in onCreate.
		if (TextUtils.isEmpty(name)) {
			super.onCreate(savedInstanceState);
			finish();
		} else {
			int layoutResId = R.layout.comm_ui_fragment_container;
			this.values = (FragmentArgs) getIntent().getSerializableExtra(ARGS);

			// Only on first creation; on recreation the fragment manager restores the fragment it
			// added earlier, so fragment stays null and no second copy is added.
			if (savedInstanceState == null) {
				try {
					Class<?> cls = Class.forName(name);
					fragment = (Fragment) cls.newInstance();
					boolean needLogin = false;
					try{
						// Optional hook: any exception, such as the method being absent or
						// returning null, leaves needLogin false; the result's toString is parsed,
						// so a Boolean true or the string "true" both count.
						Method method = cls.getMethod("needLogin");
						if(method!=null){
							Object ret = method.invoke(fragment);
							needLogin = Boolean.parseBoolean(ret.toString());
						}
					}catch(Exception e){
					}
					// With the base defaults (isAlreadyLogged false, doAfterLogged null) this
					// branch is entered but no replacement is made, so the original fragment is
					// shown.
					if(needLogin && !isAlreadyLogged()){//如果需要登录但未登录
						String toClassName = doAfterLogged();//登陆后需要处理的逻辑
						if(!TextUtils.isEmpty(toClassName)){
							cls = Class.forName(toClassName);
							fragment = (Fragment) cls.newInstance();
						}
					}
					if(values!=null){
						try{
							// Arguments go to whichever fragment ends up chosen, including a login
							// replacement; any failure is ignored and the fragment runs without
							// arguments.
							Method method = cls.getMethod("setArguments", Bundle.class);
							method.invoke(fragment, FragmentArgs.transToBundle(values));
						}catch(Exception e){
						}
					}
					try{
						// Optional hook whose return value's toString is parsed as a layout
						// resource id that replaces the default container layout; if the call or
						// the parsing throws, the default stays.
						Method method = cls.getMethod("setNewFragmentContainerView");
						if (method != null) {
							Object ret = method.invoke(fragment);
							layoutResId = Integer.parseInt(ret.toString());
						}
					}catch(Exception e){
					}
				} catch (Exception e) {
					e.printStackTrace();
					super.onCreate(savedInstanceState);
					finish();
					return;
				}
			}
			super.onCreate(savedInstanceState);
			// The chosen layout must contain R.id.fragmentContainer, since the transaction below
			// adds the fragment there.
			setContentView(layoutResId);

			if(fragment != null ){
				getSupportFragmentManager().beginTransaction()
					.add(R.id.fragmentContainer, fragment,TAG).commit();
			}
		}
	}
	
	/**
	 * Hooks for subclasses; these defaults report logged out and name no redirect fragment.
	 */
	public boolean isAlreadyLogged(){
		return false;
	}
	
	public String doAfterLogged(){
		return null;
	}
}
