package app.adapter;

import android.bluetooth.BluetoothDevice;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.TextView;

import com.bravavel.icpdigital.R;

import java.util.List;

/**
 * The device list of ShakeBTActivity: one row (the given layout) per found Bluetooth device, with
 * its name and address.
 */
public class DeviceAdapter extends ArrayAdapter<BluetoothDevice> {

    public LayoutInflater layoutInflater;
    public List<BluetoothDevice> devices;
    public int resourceId;

    public DeviceAdapter(Context context, int resourceId, List<BluetoothDevice> devices) {
        super(context, resourceId, devices);
        this.devices = devices;
        this.resourceId = resourceId;
        layoutInflater = LayoutInflater.from(context);
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        convertView = layoutInflater.inflate(resourceId, parent, false);
        BluetoothDevice device = devices.get(position);
        TextView deviceName = convertView.findViewById(R.id.tvDeviceName);
        TextView deviceAddress = convertView.findViewById(R.id.tvDeviceAddress);
        deviceName.setText(device.getName());
        deviceAddress.setText(device.getAddress());
        return convertView;
    }
}
