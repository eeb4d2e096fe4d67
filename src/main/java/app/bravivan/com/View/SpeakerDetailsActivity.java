package app.bravivan.com.View;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.CardView;
import android.support.v7.widget.Toolbar;
import android.util.Log;
import android.view.MenuItem;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.Toast;

import app.bravivan.com.Customview.TextviewBold;
import app.bravivan.com.Customview.TextviewRegular;
import app.bravivan.com.Customview.TextviewSemiBold;
import app.bravivan.com.Model.SpeakersModel;
import app.bravivan.com.R;
import app.bravivan.com.Utility.UtilityClass;

import com.android.volley.DefaultRetryPolicy;
import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.StringRequest;
import com.android.volley.toolbox.Volley;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class SpeakerDetailsActivity extends AppCompatActivity {
    Toolbar toolbar;
    ProgressBar progressBar;
    LinearLayout imgLinearLayout;
    ImageView imageView;
TextviewBold nameTextviewBold;
TextviewSemiBold splTextviewSemiBold;
TextviewRegular decpTextviewRegular;
CardView cardView;
    ArrayList<SpeakersModel> speakersModels;
    int position;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.acitivty_speaker_details);
        toolbar = findViewById(R.id.toolbar);
        progressBar = findViewById(R.id.main_progress);
        imgLinearLayout = findViewById(R.id.linear_imgpdf);
        setSupportActionBar(toolbar);
        if (getSupportActionBar() != null) {
            getSupportActionBar().setDisplayHomeAsUpEnabled(true);
            getSupportActionBar().setDisplayShowHomeEnabled(true);
        }
        Intent intent=getIntent();
         position=intent.getIntExtra("position",0);
        speakersModels=new ArrayList<>();
        speakersModels.add(new SpeakersModel("Dr. Tiny Nair","Cardiologist, MD,DM, FACC, FRCP (Edinburgh), FESC ",R.mipmap.coordinator_1,"Founded the Dept. of cardiology at PRS Hospital, Trivandrum, in 1990 which he continues to head.\nAwarded the Best Doctor award by the Government of Kerala in 2003. \n" +
                "Published review articles and papers in multiple journals including Indian Heart Journal, Journal of Hypertension, Kerala Heart Journal, J Prac CV Sc, Heart and JACC.\n" +
                "Authored 4 books ‘Medical Statistics’ Published By Wiley Blackwell. 2012 & ‘Happy At Heart’ published By Wiley India 2013, Quote White Coat, Jaypee Publishers 2016, S.A. Jaypee Publishers 2017.\n" +
                "Contributed chapters in books (CSI updates. API updates, STEMI India) been course director and faculty member for multiple CMEs in India and abroad. \n" +
                "Member, Guideline Writing Committee, India – Consensus of Lipid Guidelines Of India, 2015, Stable Angina 2016, Heart Failure 2017 (Indian Heart Journal).\n" +
                "Editor, Blood Pressure Journal (Indian Edition)\n" +
                "Editorial Board Member- Hypertension Journal (Jaypee), Indian Heart Journal (Elsevier), Kerala Heart Journal.\n" +
                "Writes regular column in ‘The Hindu’ Newspaper; Top Writer 2018 ‘Quora’.\n" +
                "Past President; Cardiological Society of India; Kerala Chapter. Won the 2018 Economic Times Award of ‘most inspirational doctors of India"));
        speakersModels.add(new SpeakersModel("Dr. Uday M Jadhav","Cardiologist, MD, FACC (USA), FAHA (USA), FSCCT (USA), FESC ",R.mipmap.coordinator_2,""));
        speakersModels.add(new SpeakersModel("Dr. A K Das","Professor of Medicin & Professor & Head of Endocrinogy, MBBS, MD (Medicine), PhD, DNB  ",R.mipmap.coordinator_3,""));
        speakersModels.add(new SpeakersModel("Dr. Sanjay Karla","Endocrinologist, MBBS, MD, DM (AIIMS New Delhi)",R.mipmap.coordinator_4,
                "Executive Editor of the Indian Journal Endocrinology Metabolism (IJEM); from 2011 to 2015, he is also Associate Editor, Diabetic Medicine (UK); Section Editor, Diabetes, of the Endocrine Society of India (ESI); Manual of Clinical Endocrinology (1st and 2nd editions) and Section Editor, Endocrinology, of the Association of Physicians of India (API) Textbook of Medicine, 11th edition. Vice-President of South Asian Federation of Endocrine Societies SAFES), he remains busy in clinical care, patient education, research and medical writing. He won the global DAWN Award for best translational research in diabetes in 2009. In his spare time, he finds time to indulge in his favorite hobby, the folk dance bhangra.\n"));
        speakersModels.add(new SpeakersModel("Dr. Tracy Yu-Ping Wang","MD, MHS, MSc",R.mipmap.coordinator_5,"Primary Academic Appointment: Division of Cardiology\n" +
                "\t\n" +
                "Primary Academic Department:Department of Medicine\n" +
                "\u00A0\n" +
                "Secondary Appointment:Duke Clinical Research Institute\n" +
                "\u00A0\n" +
                "Present Academic Rank & Title: \n" +
                "Director of Health Services & Outcomes Research\n" +
                "Associate Professor of Medicine with Tenure\u000B" +
                "Duke University Medical Center\n" +
                "\n" +
                "211 Publications\n" +
                "Several Awards & Special Recognition with Duke Cardiology Fellowship Award for Outstanding Mentorship being the recent one\n"));

        speakersModels.add(new SpeakersModel("Dr. Nihar R. Desai","M.D., M.P.H.",R.mipmap.coordinator_6,"Proposed for \u000B" +
                "Promotion to:Associate Professor, Department of Internal Medicine \n" +
                "Section of Cardiovascular Medicine, Clinician Scholar Track\n" +
                "School Assignment:Yale University School of Medicine\n" +
                "\n" +
                "Author of 82 publications & several books & reviews\n" +
                "\n" +
                "Several Awards & Special Recognition with the Yale School of Medicine, Department of Medicine, Teacher of the Year Award being the recent one\n"));
        speakersModels.add(new SpeakersModel("Prof. (Dr.) Upendra Kaul","MBBS, MD - Thoracic Surgery, DM – Cardiology, Cardiologist\n",R.mipmap.coordinator_7,""));
        speakersModels.add(new SpeakersModel("Dr. Santanu Guha","MBBS, MD, DM – Cardiology,Cardiologist",R.mipmap.coordinator_8,""));
        speakersModels.add(new SpeakersModel("Dr. Abdul Hamid Zargar","MD, D M( Endocrinology) Sher-i-Kashmir Institute of Medical Sciences,Srinagar",R.mipmap.coordinator_9,""));
        speakersModels.add(new SpeakersModel("Dr. Anoop Mishra","MBBS, MD – Medicine,Endocrinologist",R.mipmap.coordinator_10,""));
        speakersModels.add(new SpeakersModel("Dr. Beena Bansal","MBBS, MD - Medicine, DM - Endocrinology Endocrinologist",R.mipmap.coordinator_11,""));
        speakersModels.add(new SpeakersModel("Dr. Ganapathi Bantwal","MBBS, MD - Medicine, DM - Endocrinology Endocrinologist",R.mipmap.coordinator_12,""));
        speakersModels.add(new SpeakersModel("Dr. Ameya Joshi","MBBS, MD - General Medicine, DM - Endocrinology Endocrinologist",R.mipmap.coordinator_13,""));
        speakersModels.add(new SpeakersModel("Dr. Sameer Dani","MBBS, MD - General Medicine, DM - Cardiology Cardiologist",R.mipmap.coordinator_14,""));
        speakersModels.add(new SpeakersModel("Dr. V S Prakash","MBBS, MD - Medicine, DM - Cardiology, Fellowship in Clinical Cardiology Cardiologist",R.mipmap.coordinator_15,""));
        speakersModels.add(new SpeakersModel("Dr. Debmalya Sanyal","MBBS, MD - Medicine, DM - Endocrinology, DTM&H, MRCP (UK),Endocrinologist",R.mipmap.coordinator_16,""));
        speakersModels.add(new SpeakersModel("Dr. Prasun Deb","MD, DM (ENDO)",R.mipmap.coordinator_17,"A seasoned Endocrinologist, Dr Prasun Deb has vast experience of more than two decades. After pursuing MBBS from GSVM Medical College at Kanpur, he went on to become an MD in Internal Medicine from the same college. He completed DM in Endocrinology and Metabolism from Sanjay Gandhi Institute of Medical Sciences, UP in 1999.\n" +
                "\n" +
                "Post 1990, Dr Deb has been associated with hospitals like Escorts Hospital & Research Centre in Faridabad, Sanjay Gandhi PGIMS in Lucknow, Kamineni Hospital in Hyderabad. \n" +
                "\n" +
                "Currently, he is attached to Yashoda Hospital as a Senior Consultant Endocrinologist at Hyderabad. Dr Deb has special inclination towards Metabolic Bone Diseases, Growth Disorders, Diabetes Mellitus & its complications, Puberty & its abnormalities, Gonadal/sex related problems , Thyroid Disorders, Metabolic syndrome, Dyslipidemias & Obesity.\n"));
        speakersModels.add(new SpeakersModel("Dr. Hemant Mankad","MD, MRCP, Ahmedabad India",R.mipmap.coordinator_18,
                "Consultant Diabetologist and departmental head of Diabetes at SAL hospital and medical college, Ahmedabad\n" +
                "\n" +
                "Consultant in Diabetes at New Cross Diabetes Centre, Wolverhampton, UK Undergraduate and Postgraduate teacher at B.J. Medical college Ahmedabad, India\n" +
                "\n" +
                "International guest faculty at Symposia on Diabetes Guest faculty at International and National forum in Diabetes Over 500 guest lectures on Diabetes across the country Advisory board member for newer molecules in Diabetes Publications to indexed journals on Diabetes and Obesity \n"));


        imageView=findViewById(R.id.img_doc);
        nameTextviewBold=findViewById(R.id.txt_doc_name);
        splTextviewSemiBold=findViewById(R.id.txt_doc_spl);
        decpTextviewRegular=findViewById(R.id.txt_decp);
        cardView=findViewById(R.id.bottom_download);
        for(int i=0;i<speakersModels.size();i++){
            if(position==i){
                imageView.setImageResource(speakersModels.get(position).getImage());
                nameTextviewBold.setText(speakersModels.get(position).getDocname());
                splTextviewSemiBold.setText(speakersModels.get(position).getDocspl());
                decpTextviewRegular.setText(speakersModels.get(position).getDocdescp());
            }
        }
        cardView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if(UtilityClass.isConnectedToInternet(getApplicationContext())){
                    getDoctorDetails(speakersModels.get(position).getDocname());
                }else {
                    showMessage("Please Connect To Internet");
                }
            }
        });
    }
    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        int id = item.getItemId();
        if (id == android.R.id.home) {
            if (progressBar.getVisibility() == View.VISIBLE) {
                Toast.makeText(getApplicationContext(), "Please wait file is still downloading",
                        Toast.LENGTH_SHORT).show();
            } else {
                finish();
            }

        }
        return super.onOptionsItemSelected(item);
    }



    // Fetches the document list and opens the one whose doctor_name matches the given speaker
    private void getDoctorDetails( final String docname)
    {
        progressBar.setVisibility(View.VISIBLE);
        imgLinearLayout.setVisibility(View.GONE);
        RequestQueue requestQueue= Volley.newRequestQueue(SpeakerDetailsActivity.this);
        StringRequest stringRequest=new StringRequest(Request.Method.POST, UtilityClass.GET_DOCTOR_DATA, new Response.Listener<String>() {
            @Override
            public void onResponse(String response) {
                // A reply that arrives after the user has left the screen is dropped.
                if(isFinishing()){
                    return;
                }
                if(!response.isEmpty()){
                    try {
                        progressBar.setVisibility(View.GONE);
                        imgLinearLayout.setVisibility(View.VISIBLE);
                        Log.e("ImpContactResp",response);
                        JSONObject jsonObject=new JSONObject(response);
                        if(jsonObject.getString("n").equals("1")){
                           JSONArray jsonArray=jsonObject.getJSONArray("doctor_details");
                            if(!(jsonArray.length()==0)){
                                boolean matched=false;
                                for(int i=0;i<jsonArray.length();i++){
                                    JSONObject doctorObject=jsonArray.getJSONObject(i);
                                    Log.e("docname",docname);
                                    Log.e("docname1",doctorObject.getString("doctor_name"));
                                    if(docname.equals(doctorObject.getString("doctor_name"))) {
                                        matched=true;
                                        if(!(doctorObject.getString("doctor_link").equals(""))&&!doctorObject.isNull("doctor_link"))
                                        {
                                            Intent intent = new Intent(SpeakerDetailsActivity.this, ActivityImagePdfView.class);
                                            intent.putExtra("filelink", doctorObject.getString("doctor_link"));
                                            intent.putExtra("filetype", doctorObject.getString("doctor_extention"));
                                            intent.putExtra("filename", doctorObject.getString("file_name"));
                                            intent.putExtra("title", "Document");
                                            intent.putExtra("fragmentType", "document");
                                            startActivity(intent);
                                        }else {
                                            showMessage("Data not available.Please try again later.");
                                        }
                                    }
                                }
                                if(!matched){
                                    showMessage("Data not available.Please try again later.");
                                }
                            }
                            else {
                                showMessage(jsonObject.getString("msg"));
                            }
                        }else {
                            progressBar.setVisibility(View.GONE);
                            imgLinearLayout.setVisibility(View.VISIBLE);

                            showMessage(jsonObject.getString("msg"));
                        }
                    } catch (JSONException e) {
                        progressBar.setVisibility(View.GONE);
                        imgLinearLayout.setVisibility(View.VISIBLE);

                        showMessage("Some error occurred while processing request. Please try again.");
                    }
                }else {
                    progressBar.setVisibility(View.GONE);
                    imgLinearLayout.setVisibility(View.VISIBLE);

                    showMessage("Some error occurred while processing request. Please try again.");
                    Log.e("error","Empty Response");
                }
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                if(isFinishing()){
                    return;
                }
                progressBar.setVisibility(View.GONE);
                imgLinearLayout.setVisibility(View.VISIBLE);

                showMessage("Some error occurred while processing request. Please try again.");
            }
        })
        {
            @Override
            protected Map<String, String> getParams() {
                Map<String,String> params=new HashMap<>();
                params.put("webkey", UtilityClass.WEBKEY);
                params.put("device",UtilityClass.ANDROID_DEVICE_TYPE);
                return params;
            }
        };
        stringRequest.setRetryPolicy(new DefaultRetryPolicy(0, DefaultRetryPolicy.DEFAULT_MAX_RETRIES, DefaultRetryPolicy.DEFAULT_BACKOFF_MULT));
        requestQueue.add(stringRequest);
    }

    public void showMessage(String msg){
        new AlertDialog.Builder(SpeakerDetailsActivity.this).setCancelable(false).setMessage(msg).setPositiveButton("Ok", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                dialog.dismiss();
            }
        }).
                show();
    }
}
