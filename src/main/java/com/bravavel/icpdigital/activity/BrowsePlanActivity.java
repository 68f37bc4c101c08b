/*
 * Shows plans for one operator and circle in six swipeable tabs. The operator name, operator code
 * and circle code come from the intent. The codes are stored in AepsHelper statics because the tab
 * fragments are created with no arguments, and the name becomes the screen title. PlanPagerAdapter
 * keeps each fragment and its tab title in paired lists, and the TabLayout reads its labels from
 * it.
 */
package com.bravavel.icpdigital.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.viewpager.widget.ViewPager;

import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;

import app.anim.PlanPageTransformer;
import app.bills.DataPlanFragment;
import app.bills.BrowsePlanFragment;
import app.bills.PopularFragment;
import app.bills.SpecialRechargeFragment;
import app.bills.TalktimeFragment;
import app.bills.TopupFragment;
import app.util.AepsHelper;

import com.google.android.material.tabs.TabLayout;
import com.bravavel.icpdigital.R;

import java.util.ArrayList;
import java.util.List;

public class BrowsePlanActivity extends AppCompatActivity implements View.OnClickListener {

    //Define all views global
    public TextView titleText;
    public ImageView backButton;
    public ViewPager viewPager;
    public TabLayout tabLayout;
    public PlanPagerAdapter pagerAdapter;
    public PlanPageTransformer pageTransformer;

    //Define other variable
    public String operatorName="", operatorCode="",circleCode="";


    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_browse_plan);

        //Set default action bar
        getSupportActionBar().hide();

        //Get operator name with code
        Bundle getOperatorDetails=getIntent().getExtras();
        // Extras are optional. Without them the name stays empty and the AepsHelper codes keep
        // whatever values they already held.
        if(getOperatorDetails!=null){
            operatorName=getOperatorDetails.getString("operator_name");
            operatorCode=getOperatorDetails.getString("operator_code");
            circleCode=getOperatorDetails.getString("circle_code");

            //For get plan details from activity
            AepsHelper.operatorCode =operatorCode;
            // Stored before the fragments are created, so the values are in place when the tabs
            // first read them.
            AepsHelper.circleCode =circleCode;
        }

        //Find the id of all views
        titleText=(TextView)findViewById(R.id.txt_title);
        backButton=(ImageView)findViewById(R.id.img_back);
        viewPager=(ViewPager)findViewById(R.id.pager);
        tabLayout=(TabLayout)findViewById(R.id.tabs);

        //ViewPager transitions
        pageTransformer=new PlanPageTransformer();
        // Passing true draws pages from last to first while the transformer animates a swipe.
        viewPager.setPageTransformer(true,pageTransformer);

        //Set All Tabs data
        pagerAdapter=new PlanPagerAdapter(getSupportFragmentManager());
        // Tabs appear in the order they are added. They are all added before setAdapter, because
        // later additions would need notifyDataSetChanged to show.
        pagerAdapter.addFragment(new PopularFragment(),"Popular");
        pagerAdapter.addFragment(new SpecialRechargeFragment(),"Special Recharge");
        pagerAdapter.addFragment(new TopupFragment(),"Topup");
        pagerAdapter.addFragment(new DataPlanFragment(),"2G/3G/4G Data");
        pagerAdapter.addFragment(new TalktimeFragment(),"Full Talktime");
        pagerAdapter.addFragment(new BrowsePlanFragment(),"Roaming");
        // The pager reads getCount and the fragments from the adapter once it is set.
        viewPager.setAdapter(pagerAdapter);

        //Set tablayout with view pager
        tabLayout.setupWithViewPager(viewPager);

        //Set all view data
        titleText.setText(operatorName);

        //Set onclick listener on back button
        backButton.setOnClickListener(this);
    }

    @Override
    public void onClick(View view) {
        if (view.getId()==R.id.img_back){
            finish();
        }
    }

    //Plan Pager adapter
    public class PlanPagerAdapter extends FragmentPagerAdapter{
        /**
         * FragmentPagerAdapter keeps each created fragment alive in the manager, which suits a
         * small fixed set like these six pages.
         */
        public final List<Fragment> fragments=new ArrayList<>();
        public final List<String> pageTitles=new ArrayList<>();

        public PlanPagerAdapter(FragmentManager fragmentManager) {
            super(fragmentManager);
        }

        @Override
        public Fragment getItem(int position) {
            return fragments.get(position);
        }

        @Override
        public int getCount() {
            return fragments.size();
        }

        /**
         * Appends to both lists together, so index i always pairs a page with its title.
         */
        public void addFragment(Fragment fragment,String title){
            fragments.add(fragment);
            pageTitles.add(title);
        }

        @Override
        public CharSequence getPageTitle(int position) {
            // Called by TabLayout for each label. An out-of-range position throws, so it relies on
            // the same count as getCount.
            return pageTitles.get(position);
        }
    }
}
