package cn.belrevex.component.container;

import android.os.Bundle;

import java.io.Serializable;
import java.util.LinkedHashMap;
import java.util.Map;

/**
 * Fragment arguments that travel in an Intent extra and become the fragment's Bundle.
 */
public class FragmentArgs implements Serializable {

	private static final long serialVersionUID = 4310561926213712870L;

	private final LinkedHashMap<String, Serializable> values = new LinkedHashMap<String, Serializable>();

	public FragmentArgs() {
	}

	public FragmentArgs(String key, Serializable value) {
		add(key, value);
	}

	public FragmentArgs add(String key, Serializable value) {
		values.put(key, value);
		return this;
	}

	public Serializable get(String key) {
		return values.get(key);
	}

	/** Values go in with putSerializable, so getInt/getString still read boxed ints and strings. */
	public static Bundle transToBundle(FragmentArgs args) {
		Bundle bundle = new Bundle();
		for (Map.Entry<String, Serializable> entry : args.values.entrySet()) {
			bundle.putSerializable(entry.getKey(), entry.getValue());
		}
		return bundle;
	}

	/** Only Serializable values of the bundle are kept. */
	@SuppressWarnings("deprecation")
	public static FragmentArgs transToArgs(Bundle bundle) {
		FragmentArgs args = new FragmentArgs();
		if (bundle != null) {
			for (String key : bundle.keySet()) {
				Object value = bundle.get(key);
				if (value instanceof Serializable)
					args.add(key, (Serializable) value);
			}
		}
		return args;
	}
}
