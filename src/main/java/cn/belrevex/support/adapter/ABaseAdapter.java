package cn.belrevex.support.adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import cn.belrevex.support.inject.ViewInject;

import java.lang.reflect.Field;
import java.lang.reflect.Method;
import java.util.List;

/**
 * A list adapter whose rows are built by AbstractItemView instances, one per row view.
 */
public abstract class ABaseAdapter<T> extends BaseAdapter {

	private List<T> datas;

	public ABaseAdapter(List<T> datas) {
		this.datas = datas;
	}

	protected abstract AbstractItemView<T> newItemView();

	/** Keeps the list itself: later changes to it show after notifyDataSetChanged. */
	public void setDatas(List<T> datas) {
		this.datas = datas;
	}

	@Override
	public int getCount() {
		return datas == null ? 0 : datas.size();
	}

	@Override
	public T getItem(int position) {
		return datas.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@SuppressWarnings("unchecked")
	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		AbstractItemView<T> itemView;
		if (convertView == null) {
			itemView = newItemView();
			convertView = LayoutInflater.from(parent.getContext()).inflate(itemView.inflateViewId(), parent, false);
			itemView.bindingView(convertView);
			convertView.setTag(itemView);
		} else {
			itemView = (AbstractItemView<T>) convertView.getTag();
		}
		itemView.position = position;
		T data = getItem(position);
		itemView.bindingData(convertView, data);
		// No row is marked as selected by this adapter.
		itemView.updateConvertView(data, convertView, -1);
		return convertView;
	}

	public static abstract class AbstractItemView<T> {

		private int position;

		public abstract int inflateViewId();

		public abstract void bindingData(View convertView, T data);

		/**
		 * Sets every @ViewInject field of this object (and its superclasses) to the view with that
		 * id inside convertView.
		 */
		public void bindingView(View convertView) {
			for (Class<?> c = getClass(); c != null && c != AbstractItemView.class; c = c.getSuperclass()) {
				for (Field field : c.getDeclaredFields()) {
					ViewInject inject = field.getAnnotation(ViewInject.class);
					if (inject == null)
						continue;
					View view = convertView.findViewById(inject.id());
					try {
						field.setAccessible(true);
						field.set(this, view);
					} catch (Exception e) {
						throw new RuntimeException("Cannot inject " + field.getName(), e);
					}
					if (view != null && inject.click().length() > 0)
						bindClick(view, inject.click());
				}
			}
		}

		private void bindClick(View view, String methodName) {
			final Method method = findMethod(methodName);
			if (method == null)
				return;
			view.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					try {
						method.invoke(AbstractItemView.this, v);
					} catch (Exception e) {
						throw new RuntimeException(e);
					}
				}
			});
		}

		private Method findMethod(String name) {
			for (Class<?> c = getClass(); c != null; c = c.getSuperclass()) {
				try {
					Method method = c.getDeclaredMethod(name, View.class);
					method.setAccessible(true);
					return method;
				} catch (NoSuchMethodException e) {
					// look in the superclass
				}
			}
			return null;
		}

		/** Runs on every refresh of the row, after bindingData. */
		public void updateConvertView(T data, View convertView, int selectedPosition) {
		}

		/** The adapter position of the row this view shows now. */
		public int getPosition() {
			return position;
		}
	}
}
