package app.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import app.kyc.model.KeyValueItem;

import com.bravavel.icpdigital.R;
import com.squareup.picasso.Picasso;

import java.util.List;

/**
 * The member grid of BluetoothMemberListActivity: each cell shows a member's name (key) and profile
 * picture (value, an image URL).
 */
public class MemberAdapter extends RecyclerView.Adapter<MemberAdapter.MemberViewHolder> {

    public Context context;
    public List<KeyValueItem> members;

    public MemberAdapter(Context context, List<KeyValueItem> members) {
        this.context = context;
        this.members = members;
    }

    @Override
    public MemberViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new MemberViewHolder(LayoutInflater.from(context).inflate(R.layout.bt_member_single_item, parent, false));
    }

    @Override
    public void onBindViewHolder(MemberViewHolder holder, int position) {
        KeyValueItem member = members.get(position);
        holder.nameText.setText(member.key);
        Picasso.get().load(member.value).into(holder.profileImage);
    }

    @Override
    public int getItemCount() {
        return members.size();
    }

    public static class MemberViewHolder extends RecyclerView.ViewHolder {
        public TextView nameText;
        public ImageView profileImage;

        public MemberViewHolder(View itemView) {
            super(itemView);
            nameText = itemView.findViewById(R.id.txt_member_name_bt);
            profileImage = itemView.findViewById(R.id.img_member_profile_bt);
        }
    }
}
