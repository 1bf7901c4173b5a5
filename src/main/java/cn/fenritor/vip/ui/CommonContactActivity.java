/*
 * Builds a passenger and contact picker whose tabs, fragments, title and top-bar button are all
 * chosen by the integer "type" extra. onCreate reads that extra, looks up the two bars, then
 * initValue fills the fragment list and tab labels and installs both click listeners. The same
 * type field later steers tab clicks, the top-bar button and onActivityResult. Some tab clicks
 * open the system contact picker (request 294 or 100) or an address manager (553) instead of
 * switching fragments, and their results either fill the add-person form or are passed back to the
 * caller before finishing.
 */
package cn.fenritor.vip.ui;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.provider.ContactsContract;
import android.support.v4.app.Fragment;
import android.view.View;

import cn.fenritor.android.widget.topview.TopView;
import cn.fenritor.vip.common.utils.CommonUtil;
import cn.fenritor.vip.entity.Contact;
import cn.fenritor.vip.flight.ui.FlightOrderItineraryActivity;
import cn.fenritor.vip.manager.BaseAcitivty;
import cn.fenritor.vip.ui.contact.fragment.AdressListFragment;
import cn.fenritor.vip.ui.contact.fragment.ContactListFragment;
import cn.fenritor.vip.ui.contact.fragment.FlightAddPersonFragment;
import cn.fenritor.vip.ui.contact.fragment.TabFragmentAdapter;
import cn.fenritor.vip.ui.contact.fragment.TrainAddPersonFragment;
import cn.fenritor.vip.ui.shhbsl.R;
import cn.fenritor.vip.view.ToolButton;

import java.util.ArrayList;
import java.util.List;

/**
 * 乘客选择界面
 */
public class CommonContactActivity extends BaseAcitivty {
    private ToolButton common_toolButton; // 切换
    private TopView topview; // 顶部
    private List<Fragment> fragments;
    private TabFragmentAdapter fragmentAdapter;
    /**
     * Read once in initData and checked by every later branch; initValue handles 0 to 7, and any
     * other value leaves the fragment list empty.
     */
    private int type;// 0 机票，1 火车票

    /** 创建Activity */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.common_contact_layout);
        // Order matters: initData must create the list and read type, and initView must find both
        // bars, before initValue uses them.
        initData();
        initView();
        initValue();
    }

    /** 数据初始化 */
    private void initData() {
        fragments = new ArrayList<Fragment>();
        // A missing extra gives 0, so the screen opens in flight mode.
        type = getIntent().getIntExtra("type", 0);
    }

    /** 界面View初始化 */
    private void initView() {
        common_toolButton = (ToolButton) findViewById(R.id.common_toolButton);
        topview = (TopView) findViewById(R.id.topview);
    }

    /** 界面数据初始化 */
    private void initValue() {
        // For types 0 to 3 there is one more tab label than fragments; the last tab has no
        // fragment and instead starts the phone contact picker in the click listener below.
        switch (type) {
        case 0://flight
            fragments.add(new FlightAddPersonFragment());
            common_toolButton.addTextTab("添加乘机人");
            fragments.add(new ContactListFragment(type));
            common_toolButton.addTextTab(getResources().getString(R.string.common_people));
            common_toolButton.addTextTab(getResources().getString(R.string.vip_contact));
            break;
        case 1://train
            fragments.add(new TrainAddPersonFragment());
            common_toolButton.addTextTab("添加乘车人");
            fragments.add(new ContactListFragment(type));
            common_toolButton.addTextTab(getResources().getString(R.string.common_people));
            common_toolButton.addTextTab(getResources().getString(R.string.vip_contact));
            break;
        case 2:
            fragments.add(new ContactListFragment(type));
            common_toolButton.addTextTab(getResources().getString(R.string.common_people));
            common_toolButton.addTextTab(getResources().getString(R.string.vip_contact));
            topview.setRightButtontext("确定");
            topview.setTitle("选择乘客");
            break;
        case 3:
            fragments.add(new ContactListFragment(type));
            common_toolButton.addTextTab(getResources().getString(R.string.common_people));
            common_toolButton.addTextTab(getResources().getString(R.string.vip_contact));
            topview.setTitle("常用联系人");
            break;
        case 4:
            fragments.add(new ContactListFragment(type));
            common_toolButton.addTextTab(getResources().getString(R.string.common_people));
            fragments.add(new AdressListFragment(type));
            common_toolButton.addTextTab(getResources().getString(R.string.common_address));
            topview.setTitle("常用联系人");
            break;
        case 5:
            // Only one fragment here, so the tab bar is hidden.
            common_toolButton.setVisibility(View.GONE);
            fragments.add(new AdressListFragment(type));
            topview.setTitle("常用地址");
            break;
        case 6:
            fragments.add(new TrainAddPersonFragment());
            topview.setTitle("编辑乘客信息");
            common_toolButton.setVisibility(View.GONE);
            break;
        case 7:
            fragments.add(new FlightAddPersonFragment());
            topview.setTitle("编辑乘客");
            common_toolButton.setVisibility(View.GONE);
            break;

        default:
            break;
        }
        // Created only after the switch so the adapter gets the complete list, shown inside
        // R.id.contact_contiar.
        fragmentAdapter = new TabFragmentAdapter(getSupportFragmentManager(), fragments, R.id.contact_contiar);
        // Types 0 and 1 start on index 1, the contact list, rather than the add form at 0, and
        // replace the title and right button text.
        if (type < 2) {
            fragmentAdapter.showFragment(1);
            common_toolButton.setCurrentItem(1);
            topview.setRightButtontext("确定");
            topview.setTitle("选择乘客");
        } else {
            // For type 5 the right button reads "新增" and, in the top-bar handler, opens
            // AddresManagerActivity.
            if (type == 5) {
                topview.setRightButtontext("新增");
            }
        }
        common_toolButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The clicked view's id is compared with the picker tab's position: 2 for types 0
                // and 1 (request 294), 1 for types 2 and 3 (request 100); returning early keeps
                // that id from reaching showFragment, which has no fragment at that index.
                if (type < 2) {
                    // 获取手机联系人
                    if (v.getId() == 2) {
                        Intent intent = new Intent();
                        intent.setAction(Intent.ACTION_PICK);
                        intent.setData(ContactsContract.Contacts.CONTENT_URI);
                        startActivityForResult(intent, 294);
                        return;

                    }
                } else {
                    // 常用乘机人界面，获取联系人
                    if (type == 3 || type == 2) {
                        if (v.getId() == 1) {
                            Intent intent = new Intent();
                            intent.setAction(Intent.ACTION_PICK);
                            intent.setData(ContactsContract.Contacts.CONTENT_URI);
                            startActivityForResult(intent, 100);
                            return;
                        }
                    }
                }
                // Every other click uses the id directly as the fragment index, e.g. id 0 shows
                // the add form in type 0.
                fragmentAdapter.showFragment(v.getId());
            }
        });
        topview.setDobutton(new TopView.Dobutton() {
            @Override
            public void execute() {
                // With type 0 or 1 on position 2 this test fails and control falls to the final
                // else branch, which casts the current fragment to ContactListFragment.
                if (type < 2 && common_toolButton.getCurrentPosition() != 2) {
                    switch (common_toolButton.getCurrentPosition()) {// 编辑页面，添加乘客信息，编辑乘客信息
                    case 0:
                        // Position 0 holds the flight form for type 0 and the train form for type
                        // 1, matching what initValue added.
                        if (type == 0) {
                            ((FlightAddPersonFragment) fragmentAdapter.getCurFragment()).finish();
                        } else {
                            ((TrainAddPersonFragment) fragmentAdapter.getCurFragment()).finish();
                        }
                        // 添加乘机人
                        break;
                    case 1:
                        // 乘机人，添加乘机人
                        ((ContactListFragment) fragmentAdapter.getCurFragment()).finish();
                        break;
                    default:
                        break;
                    }

                } else {
                    // Type 2 has a single fragment at position 0; other positions do nothing.
                    if (type == 2) {
                        // 选择乘机人
                        switch (common_toolButton.getCurrentPosition()) {// 编辑页面，添加乘客信息，编辑乘客信息
                        case 0:
                            // 添加乘机人
                            ((ContactListFragment) fragmentAdapter.getCurFragment()).finish();
                            break;
                        default:
                            break;
                        }
                    } else if (type == 5) {// 启动编辑页面
                        // Type 0 is passed to the address manager, and its reply arrives as
                        // request 553 in onActivityResult.
                        Intent intent = new Intent(CommonContactActivity.this, AddresManagerActivity.class);
                        intent.putExtra("type", 0);
                        startActivityForResult(intent, 553);
                    } else if (type == 6) {// 编辑火车联系人
                        ((TrainAddPersonFragment) fragmentAdapter.getCurFragment()).finish();
                    } else if (type == 7) {
                        // 编辑机票联系人
                        ((FlightAddPersonFragment) fragmentAdapter.getCurFragment()).finish();
                    } else { // 常用乘客，增加常用乘客
                        ((ContactListFragment) fragmentAdapter.getCurFragment()).finish();
                    }
                }
            }
        });
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // Results are handled only when data is present; resultCode is not checked.
        if (data != null) {
            if (requestCode == 553) {// 选择地址
                // A Contact from the address manager is returned with RESULT_OK and the screen
                // closes; without one the screen stays open.
                Contact contact = (Contact) data.getSerializableExtra("contact");
                if (contact != null) {
                    Intent intent = new Intent(CommonContactActivity.this, FlightOrderItineraryActivity.class);
                    intent.putExtra("contact", contact);
                    setResult(RESULT_OK, intent);
                    finish();
                }
            } else {
                // The picked contact URI's last path segment is used as the contact id; the
                // returned array supplies the name at [0] and the phone at [1].
                Uri result = data.getData();
                String contactId = result.getLastPathSegment();
                String[] contactName = CommonUtil.getPhoneContacts(this, contactId);

                // showFragment(0) must run before getCurFragment so the cast below finds the add
                // form, not the contact list.
                if (requestCode == 294) {
                    fragmentAdapter.showFragment(0);
                    common_toolButton.setCurrentItem(0);
                    switch (type) {// 编辑页面，添加乘客信息，编辑乘客信息
                    case 0:
                        FlightAddPersonFragment ff = (FlightAddPersonFragment) fragmentAdapter.getCurFragment();
                        ff.setEdit_name(contactName[0]);
                        // 设置姓名
                        break;
                    case 1:
                        TrainAddPersonFragment tf = (TrainAddPersonFragment) fragmentAdapter.getCurFragment();
                        tf.setEditTextData(contactName[0]);
                        break;
                    default:
                        break;
                    }

                } else {
                    // Request 100 (types 2 and 3) ends the screen with a temporary Contact, its
                    // phone passed through checkPhone, under result code 100 with isSingle true.
                    Intent i = new Intent();
                    Contact ct = new Contact();
                    ct.setName(contactName[0]);
                    ct.setTemporary(true);
                    ct.setPhone(CommonUtil.checkPhone(contactName[1]));
                    i.putExtra("contact", ct);
                    i.putExtra("isSingle", true);
                    setResult(100, i);
                    finish();
                }
            }
        }

    }

}
