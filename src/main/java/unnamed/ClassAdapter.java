/*
 * An ArrayAdapter of strings that shows each item in a title_list_item row and colours rows
 * alternately, reusing inflated rows through a ViewHolder kept in the view's tag.
 */
package unnamed;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.TextView;

import ru.galnovan.med.R;

public class ClassAdapter extends ArrayAdapter<String> {

    public ClassAdapter(Context context) {
        // Resource id 0 is passed because getView inflates its own layout rather than relying on
        // the default one.
        super(context, 0);
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder;

        if (convertView == null) {
            convertView = LayoutInflater.from(getContext()).inflate(R.layout.title_list_item, null);
            holder = new ViewHolder();
            holder.title = convertView.findViewById(R.id.title);
            convertView.setTag(holder);
        } else holder = (ViewHolder) convertView.getTag();

        holder.title.setText(getItem(position));
        // Set on every bind because a recycled row may carry another row's colour; position 4 gets
        // transparent, position 3 gets colorBlueTransparent.
        convertView.setBackgroundResource(position % 2 == 0 ? android.R.color.transparent : R.color.colorBlueTransparent);
        return convertView;
    }

    class ViewHolder {
        public TextView title;
    }
}
