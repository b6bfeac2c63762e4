/*
 * Lets the user set an admin password kept in app settings and send configuration commands to a
 * device tied to the currently selected location. Each command button reads its radio buttons,
 * maps the chosen option to a digit, and fills the template "*pass*com#val#" with the location's
 * password, a fixed command number and that digit. sendActivationSMS then delivers the text over
 * Wi-Fi, SMS or Bluetooth, according to the "connection" setting. The location field is refreshed
 * from ConstantsValue.selectedLocation through LocationChange. The fragment registers itself again
 * with the SMS and location listener singletons at each lifecycle step. db and dm are created in
 * onViewCreated, so any work that touches db needs that step to have run first.
 */
package com.brarotro.gsmplus.Activity.Activity.Fragment;

import android.app.Activity;
import android.app.Dialog;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.RadioButton;
import android.widget.TextView;
import android.widget.Toast;

import androidx.fragment.app.Fragment;

import com.brarotro.gsmplus.Activity.Activity.Activity.MainActivity;
import com.brarotro.gsmplus.Activity.Activity.DBManager.DatabaseHandler;
import com.brarotro.gsmplus.Activity.Activity.DataManager.DataManager;
import com.brarotro.gsmplus.Activity.Activity.Dialog.HelpDialog;
import com.brarotro.gsmplus.Activity.Activity.Dialog.SendDialog;
import com.brarotro.gsmplus.Activity.Activity.Interface.ClassLocationListener;
import com.brarotro.gsmplus.Activity.Activity.Interface.ClassSMSListener;
import com.brarotro.gsmplus.Activity.Activity.model.Location;
import com.brarotro.gsmplus.Activity.Activity.model.MemoryAccess;
import com.brarotro.gsmplus.Activity.Activity.utils.AppSettings;
import com.brarotro.gsmplus.Activity.Activity.utils.ConstantsValue;
import com.brarotro.gsmplus.Activity.Activity.utils.Utils;
import com.brarotro.gsmplus.R;

/*
* مجوز ها
* */
public class PermissionFragment extends Fragment implements View.OnClickListener, ClassSMSListener.OnSMSReceiverListener, ClassLocationListener.OnLocationStateListener {


    /***
     * Variables
     ****/
    private View rootView;
    /**
     * Opened in onViewCreated. LocationChange and the memory-access helpers query it, so they need
     * that step to have run.
     */
    private DatabaseHandler db;
    /**
     * Created in onViewCreated from the host activity, alongside db.
     */
    private DataManager dm;
    /**
     * Host activity, captured in onCreateView. It is the Context used for settings, toasts and
     * dialogs.
     */
    private Activity act;
    /**
     * The site whose password builds every command and whose phone number receives SMS commands.
     * It stays null until LocationChange finds a selected location, and it keeps its last value if
     * the global selection later becomes null.
     */
    private Location location;
    /**
     * True when db holds no MemoryAccess entries for the current location's id. LocationChange and
     * saveMemoryAccess recompute it.
     */
    private boolean isNewMemoryAccess;
    private RadioButton chkTahrikLvl, chkTahrikEdge;
    private Button btnTahrikKind;
    private TextView  btnChangeAdminPass;
    private RadioButton chkSmsLanguageFa ,chkSmsLanguageEn  , chAlarmLog1  ,chAlarmLog2;
    private Button btnSmsLanguage ,btnStaticLine, btnDefDialSystem ,btnCaller, btnControl , btnAlarmLong ;


    /**
     * Option buttons for the chirp, relay, melody and timing commands. The enter-time and
     * exit-time buttons both read chkTime30 and chkTime60.
     */
    protected RadioButton chkChiripIn , chkChiripAll  , chkReleAlways , chkReleLight , chkReleMomentary ,
                            chkDingdongMelody1 , chkDingdongMelody2 , chkDingdongMelody3  ,chkTime30 , chkTime60 ;
    protected Button btnChirip , btnRele  , btnDingdongMelody  , btnEnterTime , btnExitTime ;

    private RadioButton  chkStaticLinePalse, chkStaticLineTone, chkDefDialSim, chkDefDialStaticLine , chkControlAct, chkControlDeact,chkCallerAct ,chkCallerDeact;

    /**
     * Shows and edits the admin password that is stored locally under "admin_pass".
     */
    private EditText editAdminPass;


    /**
     * Inflates the layout without attaching it, keeps the host activity, and registers this
     * fragment with both listener singletons. It then binds the views and their click handlers.
     * initView must run before click, because click uses the buttons that initView looks up.
     */
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        rootView =  inflater.inflate(R.layout.fragment_permision, container, false);

        act = getActivity();
        AppSettings.A();
        ClassSMSListener.getInstance().setListener(this);
        ClassLocationListener.getInstance().setListener(this);
        initView(rootView);
        click();
        return rootView;
    }

    /**
     * Attaches one handler per button. Every device handler follows the same steps: pick the
     * option digit from its radio buttons, show a toast and stop if none is checked, show a help
     * dialog and stop if no named location is selected, then build the command and pass it to
     * sendActivationSMS. The selection check runs first, so an empty choice never opens the help
     * dialog.
     */
    private void click() {
        /*
        * تغییر رمز عبور مدیر
        * */
        btnChangeAdminPass.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Utils.iconAnim(view);
                // Saves the field text locally without validation, so an empty field is stored as
                // an empty string. Nothing is sent to the device, and the confirmation toast
                // always follows.
                AppSettings.setString(act  , "admin_pass"  , editAdminPass.getText().toString());
                Toast.makeText(act , "با موفقیت تغییر کرد" , Toast.LENGTH_SHORT).show();
            }
        });

        /*
        * انتخاب مد کنترل از راه دور
        * */
        btnControl.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                String variable ;
                // Options map to digits by position here: the first radio button gives "1" and the
                // second gives "2".
                if (chkControlAct.isChecked()){
                    variable = "1";
                }else if ( chkControlDeact.isChecked()){
                    variable = "2";
                }else {
                    Toast.makeText(getActivity(), "لطفا یک مورد را انتخاب کنید", Toast.LENGTH_SHORT).show();
                    return;
                }

                // A location without a name counts as no location. The dialog asks the user to add
                // one in the installation-site settings first.
                if (location == null || location.getName() == null){
                    new HelpDialog(getActivity(), "راهنمای اپلیکیشن", "لطفا برای استفاده از تمام امکانات این اپلیکیشن ابتدا در قسمت تنظیمات محل نصب حداقل یک مکان جدید وارد کنید ");
                    return;
                }

                // The placeholders are replaced in the order pass, com, val. For example, password
                // "1234" with command 37 and option "1" yields "*1234*37#1#". getPass() must not
                // return null, because String.replace throws NullPointerException on a null
                // replacement.
                String result_str = "*pass*com#val#".replace("pass", location.getPass()).replace("com","37").replace("val",variable);
                sendActivationSMS(result_str);
            }
        });

        /*
        * انتخاب منبع شماره گیری پیشفرض
        * */
        btnDefDialSystem.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                String variable ;
                if (chkDefDialSim.isChecked()){
                    variable = "1";
                }else if ( chkDefDialStaticLine.isChecked()){
                    variable = "2";
                }else {
                    Toast.makeText(getActivity(), "لطفا یک مورد را انتخاب کنید", Toast.LENGTH_SHORT).show();
                    return;
                }

                if (location == null || location.getName() == null){
                    new HelpDialog(getActivity(), "راهنمای اپلیکیشن", "لطفا برای استفاده از تمام امکانات این اپلیکیشن ابتدا در قسمت تنظیمات محل نصب حداقل یک مکان جدید وارد کنید ");
                    return;
                }

                // The default dial source uses command 36: SIM gives "1" and landline gives "2".
                String result_str = "*pass*com#val#".replace("pass", location.getPass()).replace("com","36").replace("val",variable);
                sendActivationSMS(result_str);
            }
        });

        /*
        * نوع تونی یا پالسی بودن خط ثابت
        * */
        btnStaticLine.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                String variable ;
                // Tone gives "1" and pulse gives "2", which is the reverse of the order the fields
                // are declared in.
                if (chkStaticLineTone.isChecked()){
                    variable = "1";
                }else if ( chkStaticLinePalse.isChecked()){
                    variable = "2";
                }else {
                    Toast.makeText(getActivity(), "لطفا یک مورد را انتخاب کنید", Toast.LENGTH_SHORT).show();
                    return;
                }

                if (location == null || location.getName() == null){
                    new HelpDialog(getActivity(), "راهنمای اپلیکیشن", "لطفا برای استفاده از تمام امکانات این اپلیکیشن ابتدا در قسمت تنظیمات محل نصب حداقل یک مکان جدید وارد کنید ");
                    return;
                }

                // Landline dial type uses command 35.
                String result_str = "*pass*com#val#".replace("pass", location.getPass()).replace("com","35").replace("val",variable);
                sendActivationSMS(result_str);
            }
        });

        /*
        * فعال یا غیر فعال سازی تماس بگیرنده
        * */
        btnCaller.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                String variable ;
                if (chkCallerAct.isChecked()){
                    variable = "1";
                }else if ( chkCallerDeact.isChecked()){
                    variable = "2";
                }else {
                    Toast.makeText(getActivity(), "لطفا یک مورد را انتخاب کنید", Toast.LENGTH_SHORT).show();
                    return;
                }

                if (location == null || location.getName() == null){
                    new HelpDialog(getActivity(), "راهنمای اپلیکیشن", "لطفا برای استفاده از تمام امکانات این اپلیکیشن ابتدا در قسمت تنظیمات محل نصب حداقل یک مکان جدید وارد کنید ");
                    return;
                }

                // The caller setting uses command 38.
                String result_str = "*pass*com#val#".replace("pass", location.getPass()).replace("com","38").replace("val",variable);
                sendActivationSMS(result_str);
            }
        });

        /*
        * زمان خروج
        * */
        btnExitTime.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                String variable ;
                // The enter-time and exit-time handlers share the same two radio buttons, so one
                // choice applies to whichever of the two buttons is pressed.
                if (chkTime30.isChecked()){
                    variable = "1";
                }else if ( chkTime60.isChecked()){
                    variable = "2";
                }else {
                    Toast.makeText(getActivity(), "لطفا یک مورد را انتخاب کنید", Toast.LENGTH_SHORT).show();
                    return;
                }

                if (location == null || location.getName() == null){
                    new HelpDialog(getActivity(), "راهنمای اپلیکیشن", "لطفا برای استفاده از تمام امکانات این اپلیکیشن ابتدا در قسمت تنظیمات محل نصب حداقل یک مکان جدید وارد کنید ");
                    return;
                }

                // Exit time is sent with command 37.
                String result_str = "*pass*com#val#".replace("pass", location.getPass()).replace("com","37").replace("val",variable);
                sendActivationSMS(result_str);
            }
        });

        /*
        * زمان ورود
        * */
        btnEnterTime.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                String variable ;
                if (chkTime30.isChecked()){
                    variable = "1";
                }else if ( chkTime60.isChecked()){
                    variable = "2";
                }else {
                    Toast.makeText(getActivity(), "لطفا یک مورد را انتخاب کنید", Toast.LENGTH_SHORT).show();
                    return;
                }

                if (location == null || location.getName() == null){
                    new HelpDialog(getActivity(), "راهنمای اپلیکیشن", "لطفا برای استفاده از تمام امکانات این اپلیکیشن ابتدا در قسمت تنظیمات محل نصب حداقل یک مکان جدید وارد کنید ");
                    return;
                }

                // Enter time is sent with command 39.
                String result_str = "*pass*com#val#".replace("pass", location.getPass()).replace("com","39").replace("val",variable);
                sendActivationSMS(result_str);
            }
        });
        /*
        * ملودی آیفون
        * */
        btnDingdongMelody.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                String variable ;
                // This group has three options, giving "1", "2" or "3".
                if (chkDingdongMelody1.isChecked()){
                    variable = "1";
                }else if ( chkDingdongMelody2.isChecked()){
                    variable = "2";
                }else if ( chkDingdongMelody3.isChecked()){
                    variable = "3";
                }else {
                    Toast.makeText(getActivity(), "لطفا یک مورد را انتخاب کنید", Toast.LENGTH_SHORT).show();
                    return;
                }

                if (location == null || location.getName() == null){
                    new HelpDialog(getActivity(), "راهنمای اپلیکیشن", "لطفا برای استفاده از تمام امکانات این اپلیکیشن ابتدا در قسمت تنظیمات محل نصب حداقل یک مکان جدید وارد کنید ");
                    return;
                }

                // Melody uses command 31.
                String result_str = "*pass*com#val#".replace("pass", location.getPass()).replace("com","31").replace("val",variable);
                sendActivationSMS(result_str);
            }
        });

        /*
        * ناحیه رله
        * */
        btnRele.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                String variable ;
                // Always gives "1", momentary gives "2" and light gives "3". This order differs
                // from the order in which initView binds these buttons.
                if (chkReleAlways.isChecked()){
                    variable = "1";
                }else if (chkReleMomentary.isChecked()){
                    variable = "2";
                }else if (chkReleLight.isChecked()){
                    variable = "3";
                }else {
                    Toast.makeText(getActivity(), "لطفا یک مورد را انتخاب کنید", Toast.LENGTH_SHORT).show();
                    return;
                }

                if (location == null || location.getName() == null){
                    new HelpDialog(getActivity(), "راهنمای اپلیکیشن", "لطفا برای استفاده از تمام امکانات این اپلیکیشن ابتدا در قسمت تنظیمات محل نصب حداقل یک مکان جدید وارد کنید ");
                    return;
                }

                // The relay setting uses command 32.
                String result_str = "*pass*com#val#".replace("pass", location.getPass()).replace("com","32").replace("val",variable);
                sendActivationSMS(result_str);
            }
        });

        /*
        * نوع چیریپ دستگاه
        * */
        btnChirip.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                String variable ;
                // Here the first radio button maps to "2" and the second maps to "1", unlike the
                // other handlers.
                if (chkChiripIn.isChecked()){
                    variable = "2";
                }else if (chkChiripAll.isChecked()){
                    variable = "1";
                }else {
                    Toast.makeText(getActivity(), "لطفا یک مورد را انتخاب کنید", Toast.LENGTH_SHORT).show();
                    return;
                }

                if (location == null || location.getName() == null){
                    new HelpDialog(getActivity(), "راهنمای اپلیکیشن", "لطفا برای استفاده از تمام امکانات این اپلیکیشن ابتدا در قسمت تنظیمات محل نصب حداقل یک مکان جدید وارد کنید ");
                    return;
                }

                // Chirp type uses command 41.
                String result_str = "*pass*com#val#".replace("pass", location.getPass()).replace("com","41").replace("val",variable);
                sendActivationSMS(result_str);
            }
        });

        /*
        * نوع تحریک ورودی
        * */
        btnTahrikKind.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                String variable ;
                if (chkTahrikLvl.isChecked()){
                    variable = "1";
                }else if (chkTahrikEdge.isChecked()){
                    variable = "2";
                }else {
                    Toast.makeText(getActivity(), "لطفا یک مورد را انتخاب کنید", Toast.LENGTH_SHORT).show();
                    return;
                }

                if (location == null || location.getName() == null){
                    new HelpDialog(getActivity(), "راهنمای اپلیکیشن", "لطفا برای استفاده از تمام امکانات این اپلیکیشن ابتدا در قسمت تنظیمات محل نصب حداقل یک مکان جدید وارد کنید ");
                    return;
                }

                // Input trigger type uses command 29: chkTahrikLvl gives "1" and chkTahrikEdge
                // gives "2".
                String result_str = "*pass*com#val#".replace("pass", location.getPass()).replace("com","29").replace("val",variable);
                sendActivationSMS(result_str);
            }
        });

        /*
        * نوع ثبت آلارم طولانی
        * */
        btnAlarmLong.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                String variable ;
                if (chAlarmLog1.isChecked()){
                    variable = "1";
                }else if (chAlarmLog2.isChecked()){
                    variable = "2";
                }else {
                    Toast.makeText(getActivity(), "لطفا یک مورد را انتخاب کنید", Toast.LENGTH_SHORT).show();
                    return;
                }

                if (location == null || location.getName() == null){
                    new HelpDialog(getActivity(), "راهنمای اپلیکیشن", "لطفا برای استفاده از تمام امکانات این اپلیکیشن ابتدا در قسمت تنظیمات محل نصب حداقل یک مکان جدید وارد کنید ");
                    return;
                }

                // Long alarm logging uses command 40.
                String result_str = "*pass*com#val#".replace("pass", location.getPass()).replace("com","40").replace("val",variable);
                sendActivationSMS(result_str);
            }
        });

        /*
        * تغییر زبان پیامک
        * */
        btnSmsLanguage.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                String variable ;
                // chkSmsLanguageEn gives "1" and chkSmsLanguageFa gives "2".
                if (chkSmsLanguageEn.isChecked()){
                    variable = "1";
                }else if (chkSmsLanguageFa.isChecked()){
                    variable = "2";
                }else {
                    Toast.makeText(getActivity(), "لطفا یک مورد را انتخاب کنید", Toast.LENGTH_SHORT).show();
                    return;
                }

                if (location == null || location.getName() == null){
                    new HelpDialog(getActivity(), "راهنمای اپلیکیشن", "لطفا برای استفاده از تمام امکانات این اپلیکیشن ابتدا در قسمت تنظیمات محل نصب حداقل یک مکان جدید وارد کنید ");
                    return;
                }

                // SMS language uses command 31.
                String result_str = "*pass*com#val#".replace("pass", location.getPass()).replace("com","31").replace("val",variable);
                sendActivationSMS(result_str);
            }
        });
    }

    /**
     * Registers this instance with both listener singletons again whenever the fragment starts, so
     * callbacks reach it when it returns to the foreground.
     */
    @Override
    public void onStart() {
        super.onStart();
        ClassSMSListener.getInstance().setListener(this);
        ClassLocationListener.getInstance().setListener(this);
    }

    /**
     * Repeats the same registration on resume.
     */
    @Override
    public void onResume() {
        super.onResume();
        ClassSMSListener.getInstance().setListener(this);
        ClassLocationListener.getInstance().setListener(this);
    }

    /**
     * Runs after onCreateView. It creates dm and db before calling LocationChange, which queries
     * db, so that order must be kept.
     */
    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        ClassLocationListener.getInstance().setListener(this);
        ClassSMSListener.getInstance().setListener(this);
        dm = new DataManager(act);
        db = new DatabaseHandler(act);
        LocationChange();
    }

    /**
     * Inserts a MemoryAccess for the current location, then recomputes isNewMemoryAccess from the
     * entries now stored for that id. It needs a non-null location and an opened db.
     */
    private void saveMemoryAccess(){
        db.AddMemoryAccess(new MemoryAccess(1 , location.getId() , true, true));
        isNewMemoryAccess = db.getMemoryAccess(location.getId()).size() == 0 ;
    }

   /**
    * Writes the same fixed MemoryAccess values for the current location through
    * db.updateMemoryAccess. It needs a non-null location.
    */
   private void updateMemoryAccess(){
       db.updateMemoryAccess(new MemoryAccess(1 , location.getId() ,  true , true));
   }

    private void loadMemoryAccess(){
        if (location == null)
            return;

    }

   /**
    * Always delivers by SMS after the user confirms in SendDialog, whatever the "connection"
    * setting says. It logs the target number first, and it does nothing when there is no location
    * or phone number.
    */
   private void sendReportSMS( String code) {

        if ( location == null || location.getPhoneNumber() == null )
            return;

       Log.v("sendActivationSMS" , location.getPhoneNumber());
        new SendDialog(act , new SendDialog.setYesDialog() {
            @Override
            public void setOkDialog(Dialog dialog, boolean _boolean) {
                // The SMS goes out only when the dialog reports a positive answer.
                if (_boolean) {

                    Utils.sendSMSMessage(getActivity(), location.getPhoneNumber(), code );

                }
            }
        });
    }

    /**
     * Delivers a command on the channel named by the "connection" setting. With no location or
     * phone number it returns silently, even for Wi-Fi and Bluetooth, where the number is not
     * used.
     */
    private void sendActivationSMS( String code) {

        if ( location == null || location.getPhoneNumber() == null )
            return;

        // Wi-Fi adds the suffix "W", so "*1234*37#1#" becomes "*1234*37#1#W", and hands the text
        // to MainActivity.doCode.
        if (AppSettings.getString(getActivity() , "connection").equals("Wifi")){
            MainActivity.doCode(code+"W");
        }else if (AppSettings.getString(getActivity() , "connection").equals("SMS")){
            // SMS sends the text without a suffix to the location's phone number, and only after
            // the user confirms.
            new SendDialog(getActivity() , new SendDialog.setYesDialog() {
                @Override
                public void setOkDialog(Dialog dialog, boolean _boolean) {
                    if (_boolean) {

                        Utils.sendSMSMessage(getActivity(), location.getPhoneNumber(), code );

                    }
                }
            });

        }else if (AppSettings.getString(getContext() , "connection").equals("Bluetooth")){
            // Bluetooth adds the suffix "B" and sends through MainActivity.sendMessage. Any other
            // setting value sends nothing.
            MainActivity.sendMessage(code+"B" , getActivity());
        }
    }

    /**
     * When the fragment becomes visible to the user, it registers again and reloads the selected
     * location. The isVisible() check requires an attached view, so LocationChange does not run
     * here before the view exists.
     */
    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        if (isVisible() && isVisibleToUser) {
            ClassSMSListener.getInstance().setListener(this);
            ClassLocationListener.getInstance().setListener(this);
            LocationChange();
        }
    }


    @Override
    public void smsReceived(String body, String code) {


    }

    /**
     * Button clicks are handled by the anonymous listeners set in click(), so this interface
     * method takes no action.
     */
    @Override
    public void onClick(View view) {

    }

    /**
     * Called by the location listener and by this fragment. It copies the globally selected
     * location, then sets isNewMemoryAccess by counting the db entries for that location's id.
     * Because it uses db, it expects onViewCreated to have run.
     */
    @Override
    public void LocationChange() {
        if (ConstantsValue.selectedLocation != null){
            location = ConstantsValue.selectedLocation;
            loadMemoryAccess();
            isNewMemoryAccess = db.getMemoryAccess(location.getId()).size() == 0 ;
        }
    }

    /**
     * Creates the fragment with an empty argument Bundle. No arguments are read back anywhere in
     * this class.
     */
    public static PermissionFragment newInstance() {

        Bundle bundle = new Bundle();

        PermissionFragment permissionFragment = new PermissionFragment();
        permissionFragment.setArguments(bundle);

        return permissionFragment;
    }

    /**
     * Binds every view by id from fragment_permision. Each id must exist in that layout, since a
     * missing one leaves its field null and the first use throws. onCreateView calls this before
     * click().
     */
    private void initView(View view) {
        chkTahrikLvl = (RadioButton) view.findViewById(R.id.chk_tahrik_lvl);
        chkTahrikEdge = (RadioButton) view.findViewById(R.id.chk_tahrik_edge);
        btnTahrikKind = (Button) view.findViewById(R.id.btn_tahrik_kind);
        chkSmsLanguageFa = (RadioButton) view.findViewById(R.id.chk_sms_language_fa);
        chkSmsLanguageEn = (RadioButton) view.findViewById(R.id.chk_sms_language_en);
        chAlarmLog1 = (RadioButton) view.findViewById(R.id.ch_alarm_log_1);
        chAlarmLog2 = (RadioButton) view.findViewById(R.id.ch_alarm_log_2);
        btnAlarmLong = (Button) view.findViewById(R.id.btn_alarm_long);
        btnSmsLanguage = (Button) view.findViewById(R.id.btn_sms_language);
        chkChiripIn = (RadioButton) view.findViewById(R.id.chk_chirip_in);
        chkChiripAll = (RadioButton) view.findViewById(R.id.chk_chirip_all);
        btnChirip = (Button) view.findViewById(R.id.btn_chirip);
        chkReleMomentary = (RadioButton) view.findViewById(R.id.chk_rele_momentary);
        chkReleAlways = (RadioButton) view.findViewById(R.id.chk_rele_always);
        chkReleLight = (RadioButton) view.findViewById(R.id.chk_rele_light);
        btnRele = (Button) view.findViewById(R.id.btn_rele);
        chkDingdongMelody1 = (RadioButton) view.findViewById(R.id.chk_dingdong_melody_1);
        chkDingdongMelody2 = (RadioButton) view.findViewById(R.id.chk_dingdong_melody_2);
        chkDingdongMelody3 = (RadioButton) view.findViewById(R.id.chk_dingdong_melody_3);
        btnDingdongMelody = (Button) view.findViewById(R.id.btn_dingdong_melody);
        chkTime30 = (RadioButton) view.findViewById(R.id.chk_time_30);
        chkTime60 = (RadioButton) view.findViewById(R.id.chk_time_60);
        btnEnterTime = (Button) view.findViewById(R.id.btn_enter_time);
        btnExitTime = (Button) view.findViewById(R.id.btn_exit_time);
        chkStaticLinePalse = (RadioButton) view.findViewById(R.id.chk_static_line_palse);
        chkStaticLineTone = (RadioButton) view.findViewById(R.id.chk_static_line_tone);
        chkDefDialSim = (RadioButton) view.findViewById(R.id.chk_def_dial_sim);
        chkDefDialStaticLine = (RadioButton) view.findViewById(R.id.chk_def_dial_static_line);
        chkControlAct = (RadioButton) view.findViewById(R.id.chk_control_act);
        chkControlDeact = (RadioButton) view.findViewById(R.id.chk_control_deact);
        chkCallerAct = (RadioButton) view.findViewById(R.id.chk_caller_act);
        chkCallerDeact = (RadioButton) view.findViewById(R.id.chk_caller_deact);
        btnStaticLine = (Button) view.findViewById(R.id.btn_static_line);
        btnDefDialSystem = (Button) view.findViewById(R.id.btn_def_dial_system);
        btnControl = (Button) view.findViewById(R.id.btn_control);
        btnCaller = (Button) view.findViewById(R.id.btn_caller);
        // The field is looked up before the setText call below, which fills it with the saved
        // "admin_pass" value or with the fallback given in that call.
        editAdminPass = (EditText) view.findViewById(R.id.edit_admin_password);
        /*
        * تنظیم رمز عبور مدیر
        * */
        editAdminPass.setText(AppSettings.getString(act , "admin_pass" ,"1111"));
        // The change-password control is a TextView and is cast as one. Its listener is attached
        // in click().
        btnChangeAdminPass = (TextView) view.findViewById(R.id.btn_change_admin_password);


    }
}
