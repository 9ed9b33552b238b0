/*
 * Binds a list of BankModel entries to list rows, each showing the bank's name, its IIN and an
 * icon that Glide fetches from an address built from the IIN. getView inflates a row only when the
 * list offers no view to recycle, and keeps the row's child views in a ViewHolder stored as the
 * row's tag, so reused rows skip the lookups. Positions held in specialPositions report view type
 * 1 and all others type 0, so the list recycles the two groups separately.
 */
package app.aadhaar;

import android.app.Activity;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.TreeSet;

public class BankListAdapter extends BaseAdapter {
    public Context context =null;
    public ArrayList<BankModel> banks =null;
    public LayoutInflater inflater=null;

    public TreeSet<Integer> specialPositions = new TreeSet<>();
    public BankListAdapter(Activity a, ArrayList<BankModel> bank) {
        context= a;
        inflater= a.getLayoutInflater();
        banks=bank;
        inflater = (LayoutInflater) context
                .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
    }


    @Override
    public int getCount() {
        return banks.size();
    }

    @Override
    public Object getItem(int position) {
        return null;
    }

    @Override
    public long getItemId(int position) {
        return 0;
    }
    /**
     * The result must stay between 0 and getViewTypeCount() minus one; both types inflate the same
     * row layout here.
     */
    @Override
    public int getItemViewType(int position) {
        return specialPositions.contains(position)? 1 : 0;
    }

    @Override
    public int getViewTypeCount() {
        return 2;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        BankListAdapter.ViewHolder holder;
        int type = getItemViewType(position);
        BankModel bankModel = banks.get(position);
        View rowView;
        // A row is inflated only here, so the print below runs once per new row rather than on
        // every bind; a recycled row already carries its holder in its tag.
        if (convertView == null) {
            holder = new BankListAdapter.ViewHolder();
            rowView =inflater.inflate(LayoutIds.banklistrow,null);
            holder.bankNameText = (TextView) rowView.findViewById(IdRes.bank_Name);
            holder.bankIINText = (TextView) rowView.findViewById(IdRes.bankIIN);
            holder.bankIconView = (ImageView) rowView.findViewById(IdRes.bankiconId);
            rowView.setTag(holder);
            System.out.println("Bank INN number="+bankModel.getBankIINId()+"bank name="+bankModel.getBankName());

        } else {
            rowView = convertView;
            holder = (BankListAdapter.ViewHolder) rowView.getTag();

        }

        // Text is set on every call because a recycled row still shows the bank it was last bound
        // to.
        holder.bankNameText.setText(bankModel.getBankName());
        holder.bankIINText.setText(bankModel.getBankIINId());

        // load the bank icon by its IIN, showing the default logo until it arrives
        com.bumptech.glide.DrawableTypeRequest str = com.bumptech.glide.Glide.with(context).load("https://qa.paymentgateway.example/images/bankicons/"+bankModel.getBankIINId()+".png");
        str.placeholder(DrawableRes.banklogo);
        str.diskCacheStrategy(com.bumptech.glide.load.engine.DiskCacheStrategy.SOURCE);
        // Loading into a reused ImageView replaces any earlier Glide request on it, so a fast
        // scroll does not leave another bank's icon in the row; SOURCE caching keeps the
        // downloaded file on disk.
        str.into(holder.bankIconView);

        return rowView;
    }

    public static class ViewHolder {
        public TextView bankNameText;
        public TextView bankIINText;
        public ImageView bankIconView;
    }
}
