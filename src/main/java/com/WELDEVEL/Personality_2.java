/*
 * Presents a 30-statement questionnaire with five graded options per statement. Each statement is
 * read from the pdp table through DataBaseHelper, and the answers become five animal tallies
 * passed to ResultPDP. startPDP shows the question numbered count and advances count;
 * onCheckedChanged stores the chosen option's value (5 down to 1) in userCache and loads the next
 * one; back rewinds count by two to redisplay the previous question with its earlier pick
 * highlighted. count and the five tallies are static and shared by all instances, so each exit
 * resets count to 1. Once count passes 30, total sums userCache per animal and resultShowPDP opens
 * the result screen.
 */
package com.WELDEVEL;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.database.Cursor;
import android.database.SQLException;
import android.database.sqlite.SQLiteDatabase;
import android.graphics.Color;
import android.os.Bundle;
import android.os.SystemClock;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.guohead.sdk.GuoheAdLayout;
import com.guohead.sdk.GuoheAdManager;
import com.guohead.sdk.GuoheAdStateListener;
import com.mobclick.android.MobclickAgent;

import java.io.IOException;

public class Personality_2 extends Activity implements View.OnClickListener,RadioGroup.OnCheckedChangeListener
{
	/**
	 * Kept one above the displayed question number; onCheckedChanged writes to count-1 and back
	 * subtracts 2.
	 */
	private static int count=1;                                         //全局变量计数器
	/**
	 * The five tallies grow only in total and are zeroed by resultShowPDP after being bundled.
	 */
	private static int tiger = 0;          //老虎
	private static int peacock = 0;       //孔雀
	private static int koala = 0;         //考拉
	private static int owl = 0;        //猫头鹰
	private static int chameleon = 0;        //变色龙
	GuoheAdLayout adLayout;                                       //导入广告类型
	RadioButton rb1;
	RadioButton rb2;
	RadioButton rb3;
	RadioButton rb4;
	RadioButton rb5;
	private int flag = 0;		//用于背景颜色切换
	/**
	 * Slot q holds the value 1 to 5 given for question q, or 0 if unanswered or rewound; total
	 * reads slots 1 to 30.
	 */
	private int[] userCache= new int[31];		//核心重要变量 使问卷调查实现“回退”功能，储存用户操作
	
	/**
	 * Opened anew by each startPDP call and closed before it returns.
	 */
	private SQLiteDatabase dicData;                     //声明数据库变量

	@Override
	public void onCreate(Bundle savedInstanceState) 
	{
	super.onCreate(savedInstanceState);  
	GuoheAdManager.init("YOUR_GUOHE_APP_ID");      //广告类型        AppID 广告ID  
	setContentView(R.layout.pdp);
	    
	RelativeLayout.LayoutParams GuoheAdLayoutParams = new 
	RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.FILL_PARENT,RelativeLayout.LayoutParams.WRAP_CONTENT);                        //Ad参数设定
	LinearLayout footer = (LinearLayout) findViewById(R.id.adLayout);                                        //广告控件定义 需要在XML中定义ID
	    
	adLayout = new GuoheAdLayout(Personality_2.this);
	    
	adLayout.setListener(new GuoheAdStateListener()                 //广告响应状态
        {
             @Override
             public void onFail(){                                     //获取广告失败
                 Log.v("GuoheAd", "OnFail");
             }

             @Override
             public void onClick(){                                   //获取到广告点击
                 Log.v("GuoheAd", "OnClick");
             }

             @Override
             public void onReceiveAd(){                               //成功获取到广告
                 Log.v("GuoheAd", "OnReceiveAd");
             }

            @Override
             public void onRefreshAd(){                               //刷新广告成功
                 Log.v("GuoheAd", "OnRefreshAd");
             }
          });//广告设置

      footer.addView(adLayout,GuoheAdLayoutParams);                      //广告控件指定Layout  
      
      View back_Button = findViewById(R.id.button_next);                     //按钮定义control                                                     
	    back_Button.setOnClickListener(this);                                  //setOnClickListener————为控件设置监听器 ———— this(implements OnClickListener) 目前接口所在类
	    
	    RadioGroup m_RadioGroup = (RadioGroup)findViewById(R.id.radioGroup1);   //radio组定义  注意：用radio控件 需要同时定义radiobutton 和 radiogroup
	    m_RadioGroup.setOnCheckedChangeListener(this);                     //setOnCheckedChangeListener函数——为控件设置监听器 ——OnCheckedChangeListener(java监听器，this)目前接口所在类
	    
	    View menu_Button1 = findViewById(R.id.button_menu_main1);          
	    menu_Button1.setOnClickListener(this);                             //setOnClickListener（）——为控件设置监听器  ——OnClickListener（java监听器）——this目前接口所在类
	    View menu_Button2 = findViewById(R.id.button_menu_main2);
	    menu_Button2.setOnClickListener(this);                             //menu
	    View menu_Button3 = findViewById(R.id.button_menu_main3);
	    menu_Button3.setOnClickListener(this);
	    View menu_Button4 = findViewById(R.id.button_menu_main4);
	    menu_Button4.setOnClickListener(this);
	    
	    if(savedInstanceState != null)     // recreated, e.g. on rotation: keep the answers and reload the question on screen
	    {
	    	userCache = savedInstanceState.getIntArray("userCache");
	    	// The saved count is one past the visible question: with question 12 shown, 13 is
	    	// saved and restored as 12, and startPDP reloads question 12 and returns count to 13.
	    	count = savedInstanceState.getInt("count") - 1;
	    }
	    // Also assigns rb1 to rb5, which onCheckedChanged and back use.
	    startPDP();
	}
	
	@Override
    public void onCheckedChanged(RadioGroup group, int checkedId)      //交互核心功能部分 radiogroup.OnCheckedChange类型监听
    {                                                                                                                   //group：按了哪一组按钮，这里是radioGroup；       id：按了哪一组里的哪一个按钮，这里指radioButton
		
		if(count < 1)//从1开始，使用userCache[count]表示当前页面
		{
			count = 1;//防止count到回退的时候会变成0，从而userCache下标错误
		}
		
		if(checkedId == R.id.radioButton1)     
		{
			// Options score in reverse order: radioButton1 stores 5 and radioButton5 stores 1.
			// Slot count-1 is the question on screen; while question 9 is shown, count is 10 and
			// userCache[9] receives the value.
			userCache[count-1] = 5;	
			// Flipping flag makes startPDP alternate the question text colour between consecutive
			// questions.
			if(flag == 0)  {
				flag = 1;
			}
			else {
				flag = 0;
			}
			waitThread(); //延时
			startPDP();  //跳转到下一题
		}
		else if(checkedId == R.id.radioButton2)  
		{
			userCache[count-1] = 4;
			if(flag == 0)
			{
				flag = 1;
			}
			else {
				flag = 0;
			}
			waitThread();
			startPDP();
		}
		else if(checkedId == R.id.radioButton3)
		{
			userCache[count-1] = 3;
			if(flag == 0){
				flag = 1;
			}
			else {
				flag = 0;
			}
			waitThread();
			startPDP();
		}
		else if(checkedId == R.id.radioButton4)
		{
			userCache[count-1] = 2;
			if(flag == 0) {
				flag = 1;
			}
			else {
				flag = 0;
			}
			waitThread();
			startPDP();
		}

		else if(checkedId == R.id.radioButton5) {
			userCache[count-1] = 1;
			if(flag == 0)
			{
				flag = 1;
			}
			else {
				flag = 0;
			}
			waitThread();
			startPDP();
		}
		// Removes the highlight back may have drawn on a rewound answer.
		rb1.setBackgroundColor(Color.TRANSPARENT);
		rb2.setBackgroundColor(Color.TRANSPARENT);
		rb3.setBackgroundColor(Color.TRANSPARENT);
		rb4.setBackgroundColor(Color.TRANSPARENT);
		rb5.setBackgroundColor(Color.TRANSPARENT);
    }
	
	/**
	 * Asks before leaving the test from a menu button. An index of 0 to 3 opens SelectTest,
	 * Introduction, Paper or Setting; any other index only finishes. Confirming resets the static
	 * count so a later instance starts at question 1. Cancel leaves everything as it was.
	 */
	public void dialog(final int index)
	{
		AlertDialog.Builder builder=new AlertDialog.Builder(this);
		builder.setTitle("\u8c46\u4e01\u63d0\u793a")
			   .setMessage("\u60a8\u662f\u5426\u786e\u5b9a\u79bb\u5f00\u672c\u6b21\u6d4b\u8bd5\uff1f")
		       .setPositiveButton("\u786e\u5b9a", new DialogInterface.OnClickListener() 
		       {
				
				@Override
				public void onClick(DialogInterface dialog, int which) {		
					dialog.dismiss();
					count = 1;
					if(index == 0)
					{
						startActivity(new Intent(Personality_2.this, SelectTest.class));
					}
					else if(index == 1)
					{
						startActivity(new Intent(Personality_2.this, Introduction.class));
					}
					else if(index == 2)
					{
						startActivity(new Intent(Personality_2.this, Paper.class));
					}
					else if(index == 3)
					{
						startActivity(new Intent(Personality_2.this, Setting.class));
					}
					finish();
				}
			})
			.setNegativeButton("\u53d6\u6d88", new DialogInterface.OnClickListener() 
			{
				
				@Override
				public void onClick(DialogInterface dialog, int which) 
				{
					dialog.dismiss();
				}
			});
			AlertDialog ad=builder.create();
			ad.show();
	}
	
	/**
	 * Displays question count, or scores the test once count passes 30. Each call opens the
	 * database, reads the pdp row whose id equals count, sets the number labels and statement
	 * text, unchecks all five options and advances count by one.
	 */
	public void startPDP()
	{
		if(count>30)//终止条件
		{	
			total();
			resultShowPDP();
		}
		else {	
			//connect
			DataBaseHelper myDbHelper = new DataBaseHelper(this);           //数据库操作 open
			try {
					// An IOException here becomes an unchecked Error that nothing in this class
					// catches.
					myDbHelper.createDataBase();
			} 
			catch (IOException ioe){
				throw new Error("Unable to create database");
		    	}

			try {
				dicData=myDbHelper.openDataBase();
		    }
			catch(SQLException sqle)
			{
				throw sqle;
		    }
			
			int id = count;
			
			//query Q_content
			String sql = "select * from pdp where id="+id;
			Cursor cursor = dicData.rawQuery(sql, null);
			// If no row has this id, neither the screen nor count changes.
			if(cursor.getCount()>0)
			{
				cursor.moveToFirst();
			
			    // Only the statement text comes from the row; the five option labels are not set
			    // here.
			    String result_Q_content = cursor.getString(cursor.getColumnIndex("Q_Content"));

			    String Q_Number = count+"\u3001";
			    String questionsNumberShow = "\u7b2c"+ count +"\u9898 /\u517130\u9898";

			    TextView tv1 = (TextView)findViewById(R.id.textView_Q_Number);
			    tv1.setText(Q_Number);
			    TextView tv2 = (TextView)findViewById(R.id.textView_next);
			    tv2.setText(questionsNumberShow);
			    TextView tv = (TextView)findViewById(R.id.Q_Content);                  //<TextView  id="@+id/Q_Content" />(XML)
			    tv.setText(result_Q_content);
			    if(flag==1)
			    {
			    	tv.setTextColor(getResources().getColor(R.color.yellowFont_color));        //添加在res/value中的颜色
			    }
			    else {
			    	tv.setTextColor(getResources().getColor(R.color.Q_color));
			    }
			    rb1 = (RadioButton) findViewById(R.id.radioButton1);            //rb = (RadioButton) 实例化findViewById(XML里的控件ID)
			    rb2 = (RadioButton) findViewById(R.id.radioButton2);
			    rb3 = (RadioButton) findViewById(R.id.radioButton3);
			    rb4 = (RadioButton) findViewById(R.id.radioButton4);

				rb5 = (RadioButton) findViewById(R.id.radioButton5);

			    // Clearing all five lets the next statement start with none selected.
			    rb1.setChecked(false);
			    rb2.setChecked(false);
			    rb3.setChecked(false);
			    rb4.setChecked(false);
				rb5.setChecked(false);
			    // Restores the rule that count is one past the shown question.
			    count += 1;
			}
			//close
			cursor.close();
			dicData.close();
		}
		
	}

	/**
	 * Menu buttons map to dialog indexes 0 to 3. button_next calls back, which sets count to the
	 * previous question's number, and then startPDP, which displays that question.
	 */
	public void onClick(View v)                
	{
		switch (v.getId())                   //获取按钮的ID
		{
		case R.id.button_menu_main1:
			dialog(0);
			break;

		case R.id.button_menu_main2:
			dialog(1);
			break;
		
		case R.id.button_menu_main3:
			dialog(2);
			break;
			
		case R.id.button_menu_main4:
			dialog(3);
			break;
			
		case R.id.button_next:
			back();
			startPDP();
			break;
		
		}
	}
	
	/**
	 * Bundles the five tallies under the keys T, P, K, O and C, then zeroes them and count, so
	 * ResultPDP gets this run's values while the next run starts from zero.
	 */
	public void resultShowPDP()
	{
		Intent intent = new Intent(this,ResultPDP.class);
	    Bundle bundle = new Bundle();
	    
	    bundle.putInt("T", tiger);            //往ResultPDP 传递参数
	    bundle.putInt("P", peacock);
	    bundle.putInt("K", koala);
	    bundle.putInt("O", owl);
		bundle.putInt("C", chameleon);
	    
	    intent.putExtras(bundle);
	    count = 1;
	    tiger = 0;
	    peacock = 0;
	    koala = 0;
	    owl = 0;
		chameleon = 0;
	    
	    startActivity(intent);
	    finish();
	}
	
	/**
	 * Adds each question's stored value to exactly one animal; the five lists of six question
	 * numbers together cover 1 to 30 once each. Values run from 1 to 5 and unanswered slots add 0,
	 * so each tally lies between 0 and 30. For example, picking radioButton1 on questions 5, 10,
	 * 14, 18, 24 and 30 gives tiger 30.
	 */
	public void total() {
		for (int c = 1; c <= 30; c++) {
			if (c == 5 || c == 10 || c == 14 || c == 18 || c == 24 || c == 30)
				tiger += userCache[c];
			else if (c == 3 || c == 6 || c == 13 || c == 20 || c == 22 || c == 29)
				peacock += userCache[c];
			else if (c == 2 || c == 8 || c == 15 || c == 17 || c == 25 || c == 28)
				koala += userCache[c];
			else if (c == 1 || c == 7 || c == 11 || c == 16 || c == 21 || c == 26)
				owl += userCache[c];
			else if (c == 4 || c == 9 || c == 12 || c == 19 || c == 23 || c == 27)
				chameleon += userCache[c];
		}
	}
	
	@Override
    public void onResume() {
        super.onResume();
        // Session reporting to MobclickAgent is paired with onPause.
        MobclickAgent.onResume(this);
    }
	
	@Override
    public void onPause() {
        super.onPause();
        MobclickAgent.onPause(this);
    }
	
	@Override
	protected void onSaveInstanceState(Bundle outState)
	{
		super.onSaveInstanceState(outState);
		// The raw count is stored here, and onCreate subtracts one on restore.
		outState.putIntArray("userCache", userCache);
		outState.putInt("count", count);
	}
	
	/**
	 * Rewinds one question. Showing question 8 means count is 9, so count becomes 7, the option
	 * that gave question 7 its stored value is highlighted and the slot is cleared, and startPDP
	 * then shows question 7 with count 8. On question 1, count 2 drops to 0, is clamped to 1 and
	 * flag is reset.
	 */
	public void back() 
	{
		rb1.setBackgroundColor(Color.TRANSPARENT);
		rb2.setBackgroundColor(Color.TRANSPARENT);
		rb3.setBackgroundColor(Color.TRANSPARENT);
		rb4.setBackgroundColor(Color.TRANSPARENT);
		rb5.setBackgroundColor(Color.TRANSPARENT);
		// Reverses the colour flip of the rewound answer so text colours stay in step.
		if(flag == 0)
		{
			flag = 1;
		}
		else 
		{
			flag = 0;
		}
		
		count = count-2;
		if(count < 1)
		{
			count =1;//防止count到回退的时候会变成0，从而userCache下标错误
			flag = 0;
		}
		// 分值5对应radioButton1，分值1对应radioButton5
		if(userCache[count] == 5)   
		{
			rb1.setBackgroundDrawable(getResources().getDrawable(R.drawable.banner2));
		}
		else if(userCache[count] == 4) {
			rb2.setBackgroundDrawable(getResources().getDrawable(R.drawable.banner2));
		}
		else if(userCache[count] == 3) {
			rb3.setBackgroundDrawable(getResources().getDrawable(R.drawable.banner2));
		}
		else if(userCache[count] == 2) {
			rb4.setBackgroundDrawable(getResources().getDrawable(R.drawable.banner2));
		}
		else if(userCache[count] == 1) {
			rb5.setBackgroundDrawable(getResources().getDrawable(R.drawable.banner2));
		}
		// Zeroing the slot means the rewound question adds nothing to total until answered again.
		userCache[count]=0;
	}
	
	/**
	 * Sleeps one second on a separate new thread; the calling code does not wait for it.
	 */
	public void waitThread()
	{
		new Thread()
		{
			public void run()
			{
				SystemClock.sleep(1000);//延时1S
			}
		}.start();
	}
	
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) 
	{
	        // Back is consumed (true is returned) and turned into a quit confirmation; other keys
	        // fall through to the default handling.
	        switch (keyCode) 
	        {
	        case KeyEvent.KEYCODE_BACK:
	        	dialogBack();
	            return true;
	        default:
	            break;
	        }
	        return super.onKeyDown(keyCode, event);
	}
	
	/**
	 * Confirming resets the static count and finishes the activity; cancel only dismisses the
	 * dialog.
	 */
	public void dialogBack() 
	{
		AlertDialog.Builder builder1=new AlertDialog.Builder(this);
		builder1.setTitle("\u8c46\u4e01\u63d0\u793a")
		        .setMessage("\u60a8\u662f\u5426\u9000\u51fa\u7a0b\u5e8f\uff1f")
		        .setPositiveButton("\u786e\u5b9a", new DialogInterface.OnClickListener() 
		        {
				
				@Override
				public void onClick(DialogInterface dialog, int which) {		
					dialog.dismiss();
					count = 1;
					finish();
				}
			})
			.setNegativeButton("\u53d6\u6d88", new DialogInterface.OnClickListener() 
			{
				
				@Override
				public void onClick(DialogInterface dialog, int which) 
				{
					dialog.dismiss();
				}
			});
			AlertDialog ad1=builder1.create();
			ad1.show();
	}
}
