/*
 * Generic list-backed base for ListView adapters: it holds the context, a LayoutInflater and the
 * item list, and answers count, item and id lookups from that list, leaving getView to subclasses.
 * The list is kept by reference, so setData, append, clear and removeAt change what the adapter
 * reads, but only refresh and replaceData tell the view to redraw.
 */
package unnamed;

import android.content.Context;
import android.view.LayoutInflater;
import android.widget.BaseAdapter;

import java.util.List;

public abstract class BaseListAdapter<T>extends BaseAdapter{

	protected Context context;

	protected List<T> items;

	protected LayoutInflater inflater;

	public BaseListAdapter(Context context, List<T> dataSet){

		this.context = context;
		this.inflater = LayoutInflater.from(context);//让抽象类去管理成员变量，子类中简单使用
		this.items = dataSet;
	}

	public void setData( List<T> dataSet ) {
		this.items = dataSet ;
	}

	/**
	 * Empties the caller's own list object, because the constructor and setData store the
	 * reference they are given.
	 */
	public void clear(){
		if(items!=null)
			items.clear();
	}

	public void refresh(){
		this.notifyDataSetChanged();
	}

	public void invalidate(){
		this.notifyDataSetInvalidated();
	}

	public void append(List<T> dataSet){
		if (items==null) 
			throw new NullPointerException("DataSet is NULL, call 'update' first !");

		this.items.addAll(dataSet);
	}

	public void removeAt(int position){
		if (items!=null) {
			items.remove(position);
		}
	}

	//////////////////////////////////////////////////////////////////////////////////////////////

	public int getCount() {
		// A null list counts as empty, so the view shows no rows before data is set.
		return items==null ? 0 : items.size();
	}

	public T getItem(int position){
		return items==null ? null : items.get(position);
	}

	public long getItemId(int position) {

		return position;
	}

	public void replaceData(List<T> items) {
		this.items = items;
		this.notifyDataSetChanged();
	}
}
