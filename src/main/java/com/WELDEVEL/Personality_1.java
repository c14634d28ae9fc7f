/*
 * Runs a 30-question questionnaire with four options per question and shows one question per
 * screen. Each question and its answers come from the PersonalityColor table through
 * DataBaseHelper, and the finished test becomes four colour scores handed to ResultShow.
 * startTest1 loads the question numbered count and then advances count; onCheckedChanged stores
 * the pick in userCache and loads the next question; back steps count back by two so the previous
 * question reappears with its old answer highlighted. count and the scores are static, so every
 * instance of this class shares them, which is why each exit path resets count to 1. After
 * question 30, total turns userCache into scores and resultShow opens the result screen.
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

public class Personality_1 extends Activity implements View.OnClickListener,RadioGroup.OnCheckedChangeListener
{
	/**
	 * Stays one above the question on screen, because startTest1 increments it after loading a
	 * row; answers are written to count-1 and back subtracts 2.
	 */
	private static int count=1;                                         //全局变量计数器
	/**
	 * The four scores grow only inside total and are zeroed in resultShow once they are copied
	 * into the result bundle.
	 */
	private static int score_red = 0;          //红色分数
	private static int score_yellow = 0;       //黄色分数
	private static int score_blue = 0;         //蓝色分数
	private static int score_green = 0;        //绿色分数
	private GuoheAdLayout adLayout;                                       //导入广告类型
	RadioButton rb1;
	RadioButton rb2;
	RadioButton rb3;
	RadioButton rb4;
	private int flag = 0;		//用于背景颜色切换
	/**
	 * Slot q holds the answer (1 to 4) for question q, or 0 when unanswered or cleared by back;
	 * total reads only slots 1 to 30, so 31 slots are needed.
	 */
	private int[] userCache= new int[31];		//核心重要变量 使问卷调查实现“回退”功能，储存用户操作
	
	/**
	 * Opened again by every startTest1 call and closed before that call returns.
	 */
	private SQLiteDatabase dicData;                     //声明数据库变量
	
	@Override
	public void onCreate(Bundle savedInstanceState) 
	{
	    super.onCreate(savedInstanceState);  
	    GuoheAdManager.init("YOUR_GUOHE_APP_ID");      //广告类型        AppID 广告ID  
	    setContentView(R.layout.personality_1);
	    
	    RelativeLayout.LayoutParams GuoheAdLayoutParams = new 
	    RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.FILL_PARENT,RelativeLayout.LayoutParams.WRAP_CONTENT);                        //Ad参数设定
	    LinearLayout footer = (LinearLayout) findViewById(R.id.adLayout);                                        //广告控件定义 需要在XML中定义ID
	    
	    adLayout = new GuoheAdLayout(Personality_1.this);
	    
        adLayout.setListener(new GuoheAdStateListener()                 //广告响应状态
        {
             @Override
             public void onFail()
             {                                     //获取广告失败
                 Log.v("GuoheAd", "OnFail");
             }

             @Override
             public void onClick()
             {                                   //获取到广告点击
                 Log.v("GuoheAd", "OnClick");
             }

             @Override
             public void onReceiveAd()
             {                               //成功获取到广告
                 Log.v("GuoheAd", "OnReceiveAd");
             }

            @Override
             public void onRefreshAd()
             {                               //刷新广告成功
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
	    	// The saved count is one past the visible question, so subtracting 1 makes startTest1
	    	// reload that same question: with question 7 shown, 8 is saved, restored as 7, and
	    	// startTest1 shows question 7 and leaves count at 8 again.
	    	count = savedInstanceState.getInt("count") - 1;
	    }
	    // This call also assigns rb1 to rb4, which onCheckedChanged and back rely on.
	    startTest1();
	}
	
	@Override
    public void onCheckedChanged(RadioGroup group, int checkedId)      //交互核心功能部分 radiogroup.OnCheckedChange类型监听
    {                                                                                                                   //group：按了哪一组按钮，这里是radioGroup；       id：按了哪一组里的哪一个按钮，这里指radioButton
		
		if(count < 1)    //从1开始，使用userCache[count]表示当前页面
		{
			count = 1;    //防止count到回退的时候会变成0，从而userCache下标错误
		}
		
		if(checkedId == R.id.radioButton1)     
		{
			// count already points one past the displayed question, so count-1 is that question's
			// number: with question 5 on screen count is 6, and the answer lands in userCache[5].
			userCache[count-1] = 1;       //答案1用1记录
			// Each answer flips flag, so startTest1 alternates the question text between two
			// colours.
			if(flag == 0)
			{
				flag = 1;
			}
			else 
			{
				flag = 0;
			}
			waitThread(); //延时
			startTest1();  //跳转到下一题
		}
		else if(checkedId == R.id.radioButton2)  
		{
			userCache[count-1] = 2;
			if(flag == 0)
			{
				flag = 1;
			}
			else 
			{
				flag = 0;
			}
			waitThread();
			startTest1();
		}
		else if(checkedId == R.id.radioButton3)
		{
			userCache[count-1] = 3;
			if(flag == 0)
			{
				flag = 1;
			}
			else 
			{
				flag = 0;
			}
			waitThread();
			startTest1();
		}
		else if(checkedId == R.id.radioButton4)
		{
			userCache[count-1] = 4;
			if(flag == 0)
			{
				flag = 1;
			}
			else 
			{
				flag = 0;
			}
			waitThread();
			startTest1();
		}
		// Removes any highlight back drew on a rewound answer, using the buttons startTest1 has
		// just reassigned.
		rb1.setBackgroundColor(Color.TRANSPARENT);
		rb2.setBackgroundColor(Color.TRANSPARENT);
		rb3.setBackgroundColor(Color.TRANSPARENT);
		rb4.setBackgroundColor(Color.TRANSPARENT);
    }
	
	/**
	 * Asks before leaving the test from a menu button. An index of 0 to 3 opens SelectTest,
	 * Introduction, Paper or Setting; any other index only finishes. On confirm, count returns to
	 * 1 because it is static and would otherwise carry into the next instance. Cancel only closes
	 * the dialog.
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
						startActivity(new Intent(Personality_1.this, SelectTest.class));
					}
					else if(index == 1)
					{
						startActivity(new Intent(Personality_1.this, Introduction.class));
					}
					else if(index == 2)
					{
						startActivity(new Intent(Personality_1.this, Paper.class));
					}
					else if(index == 3)
					{
						startActivity(new Intent(Personality_1.this, Setting.class));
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
	 * Shows question count, or scores the test once count passes 30. Each call reopens the
	 * database and reads the row whose p_id equals count. It then fills the number labels, the
	 * question text and the four option labels, unchecks all options and advances count by one. If
	 * no row matches, the screen and count stay unchanged.
	 */
	public void startTest1()                                     //开始测试函数
	{  
		if(count>30)                                         //终止条件
		{
			total();

			resultShow();
		}
		else{	
			//connect
			DataBaseHelper myDbHelper = new DataBaseHelper(this);           //数据库操作 open
			try 
			{
		          		// An IOException here is rethrown as an Error, which is unchecked, so
		          		// nothing in this class handles it.
		          		myDbHelper.createDataBase();
		    } 
			catch (IOException ioe) 
		    {
				throw new Error("Unable to create database");
		    }

			try 
			{
				dicData=myDbHelper.openDataBase();
		    }
			catch(SQLException sqle)
			{
				throw sqle;
			}
			
			int p_id = count;
			
			//query Q_content
			String sql = "select * from PersonalityColor where p_id="+p_id;   
			Cursor cursor = dicData.rawQuery(sql, null);
			if(cursor.getCount()>0)
			{
				cursor.moveToFirst();
			
			    String result_Q_content = cursor.getString(cursor.getColumnIndex("q_content"));
			    String result_Answer_A = cursor.getString(cursor.getColumnIndex("Answer_A"));
			    String result_Answer_B = cursor.getString(cursor.getColumnIndex("Answer_B"));
			    String result_Answer_C = cursor.getString(cursor.getColumnIndex("Answer_C"));
			    String result_Answer_D = cursor.getString(cursor.getColumnIndex("Answer_D"));

			    String p_id_Number = count+"\u3001";            
			    String questionsNumberShow = "\u7b2c"+ count +"\u9898 /\u517130\u9898";
			    
			    
			    TextView tv1 = (TextView)findViewById(R.id.textView_Q_Number);
			    tv1.setText(p_id_Number);
			    TextView tv2 = (TextView)findViewById(R.id.textView_next);
			    tv2.setText(questionsNumberShow);
			    TextView tv = (TextView)findViewById(R.id.Q_Content);                  //<TextView  id="@+id/Q_Content" />(XML)
			    tv.setText(result_Q_content);
			    // flag, flipped on each answer and by back, selects one of two text colours.
			    if(flag==1)
			    {
			    	tv.setTextColor(getResources().getColor(R.color.yellowFont_color));        //添加在res/value中的颜色
			    }
			    else {
			    	tv.setTextColor(getResources().getColor(R.color.Q_color));
			    }
			    rb1 = (RadioButton) findViewById(R.id.radioButton1);            //rb = (RadioButton) 实例化findViewById(XML里的控件ID)
			    rb1.setText(result_Answer_A);
			    rb2 = (RadioButton) findViewById(R.id.radioButton2);          
			    rb2.setText(result_Answer_B);
			    rb3 = (RadioButton) findViewById(R.id.radioButton3);
			    rb3.setText(result_Answer_C);
			    rb4 = (RadioButton) findViewById(R.id.radioButton4);
			    rb4.setText(result_Answer_D);
			    // Unchecking all four lets the next question start with no option selected.
			    rb1.setChecked(false);
			    rb2.setChecked(false);
			    rb3.setChecked(false);
			    rb4.setChecked(false);
			    // Advancing only after a row is shown keeps count one past the displayed question.
			    count += 1;
			}
			// Cursor and database are closed on every pass, whether or not a row was found.
			cursor.close();
			dicData.close();
		}
	}
	

	/**
	 * Menu buttons route to dialog with indexes 0 to 3. button_next runs back and then startTest1,
	 * which redisplays the previous question; the order matters because back must first set count
	 * to that question's number.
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
			startTest1();
			break;
		
		}
	}
	
	/**
	 * Copies the four scores into the intent before zeroing them and count, so the static values
	 * start fresh for the next run while ResultShow still receives this run's totals.
	 */
	public void resultShow()
	{
		Intent intent = new Intent(this, ResultShow.class);
	    Bundle bundle = new Bundle();
	    
	    bundle.putInt("Red", score_red);            //往ResultShow 传递参数
	    bundle.putInt("Yellow", score_yellow);
	    bundle.putInt("Blue", score_blue);
	    bundle.putInt("Green", score_green);
	    
	    intent.putExtras(bundle);
	    count = 1;
	    score_red = 0;              //清零0
	    score_yellow = 0;
	    score_blue = 0;
	    score_green = 0;
	    
	    startActivity(intent);
	    finish();
	}
	
	/**
	 * Rewinds one question. With question 5 on screen count is 6, so count becomes 4, the old
	 * answer to question 4 is highlighted and cleared, and the following startTest1 reloads
	 * question 4 and sets count to 5. On question 1, count 2 becomes 0, is clamped to 1 and flag
	 * is reset, so question 1 reloads.
	 */
	public void back()
	{
		rb1.setBackgroundColor(Color.TRANSPARENT);
		rb2.setBackgroundColor(Color.TRANSPARENT);
		rb3.setBackgroundColor(Color.TRANSPARENT);
		rb4.setBackgroundColor(Color.TRANSPARENT);
		
		// Undoes the colour flip of the answer being rewound, so the text colours keep
		// alternating.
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
			count =1;         //防止count到回退的时候会变成0，从而持续数组userCache[0]错误
			flag = 0;
		}
		if(userCache[count] == 1)   
		{
			rb1.setBackgroundDrawable(getResources().getDrawable(R.drawable.banner2));
		}
		else if(userCache[count] == 2)
		{
			rb2.setBackgroundDrawable(getResources().getDrawable(R.drawable.banner2));
		}
		else if(userCache[count] == 3)
		{
			rb3.setBackgroundDrawable(getResources().getDrawable(R.drawable.banner2));
		}
		else if(userCache[count] == 4)
		{
			rb4.setBackgroundDrawable(getResources().getDrawable(R.drawable.banner2));
		}
		// After clearing, a rewound question scores nothing until it is answered again.
		userCache[count]=0;
	}
	
	/**
	 * Adds one point per answered question to a colour, with the mapping reversed between the two
	 * halves. For questions 1 to 15, answers 1 to 4 score red, blue, yellow and green; for
	 * questions 16 to 30 they score green, yellow, blue and red. For example, answer 2 on question
	 * 20 adds to yellow. Zero slots add nothing, so the four scores sum to the number of answered
	 * questions.
	 */
	public void total()
	{
		for(int c =1;c<=30;c++)
		{
			if(userCache[c] == 1)
			{
				if(c<=15)
				{
					score_red = score_red + 1;
				}
				else {
					score_green = score_green + 1;
				}
			}
			else if(userCache[c] == 2)
			{
				if(c<=15)
				{
					score_blue = score_blue + 1;
				}
				else {
					score_yellow = score_yellow + 1;
				}
			}
			else if(userCache[c] == 3)
			{
				if(c<=15)
				{
					score_yellow = score_yellow + 1;
				}
				else {
					score_blue = score_blue+1;
				}
			}
			else if(userCache[c] == 4)
			{
				if(c<=15)
				{
					score_green = score_green + 1;
				}
				else {
					score_red = score_red+1;
				}
			}	
		}
	}
	
	@Override
    public void onResume() 
	{
        super.onResume();
        // Session reporting to MobclickAgent is paired with the call in onPause.
        MobclickAgent.onResume(this);
    }
	
	@Override
    public void onPause() 
	{
        super.onPause();
        MobclickAgent.onPause(this);
    }
	
	@Override
	protected void onSaveInstanceState(Bundle outState)
	{
		super.onSaveInstanceState(outState);
		// Answers and the raw count are saved here, and onCreate adjusts count on restore.
		outState.putIntArray("userCache", userCache);
		outState.putInt("count", count);
	}
	
	/**
	 * Starts a new thread that sleeps one second; the caller does not wait for it and continues
	 * straight away.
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
	        // The back key is consumed (true is returned) and replaced by a confirmation dialog;
	        // other keys get the default handling.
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
