package com.welnetro.openchats.fargment;

import android.app.ProgressDialog;
import android.os.Bundle;
import android.os.Handler;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdSize;
import com.google.android.gms.ads.AdView;
import com.welnetro.openchats.R;
import com.welnetro.openchats.adpter.ChatUserAdapter;
import com.welnetro.openchats.helper.SecurePreferences;
import com.welnetro.openchats.interfaces.ApiClient;
import com.welnetro.openchats.interfaces.ApiInterface;
import com.welnetro.openchats.model.ChatResponce;
import com.welnetro.openchats.model.StatusModel;
import com.welnetro.openchats.model.responcemodel.ChatModel;

import java.util.ArrayList;
import java.util.List;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * Shows one conversation with the user whose RECEIVERID comes from the arguments. The first load
 * asks for chat id "0" and builds the list. Every 1.5 s while the fragment is resumed, a poll asks
 * for the whole chat while nothing is shown, and otherwise sends the last shown chat id to fetch
 * newer messages.
 */
public class ChatFragment extends Fragment implements View.OnClickListener {
    String RECEIVERID;

    @BindView(R.id.rec_chat_msg)
    RecyclerView rec_chat_msg;
    @BindView(R.id.edt_message)
    EditText edt_message;
    @BindView(R.id.user_chat_name)
    TextView user_chat_name;
    @BindView(R.id.chat_back_arrow)
    ImageView chat_back_arrow;
    ChatUserAdapter adapter;
    ProgressDialog progressDialog;

    List<ChatModel> list;
    private Handler myHandler = new Handler();
    private Runnable runnable;

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = LayoutInflater.from(getActivity()).inflate(R.layout.fragment_chat, null);
        ButterKnife.bind(this, view);

        // google ads banner
        AdView mAdView = new AdView(getActivity());
        mAdView.setAdSize(AdSize.SMART_BANNER);
        mAdView.setAdUnitId(getResources().getString(R.string.BANNER));
        AdRequest adRequest = new AdRequest.Builder().build();
        LinearLayout linearLayout = view.findViewById(R.id.linear_add);
        linearLayout.addView(mAdView);
        mAdView.loadAd(adRequest);

        // Must run before callApi, which uses the progressDialog and RECEIVERID that initView sets
        // up.
        initView();
        callApi("0", true);
        String name = getArguments().getString("UNAME");

        user_chat_name.setText(name);
        getActivity().getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);
        chat_back_arrow.setOnClickListener(this);
        // This replaces the layout manager that initView already set on the same RecyclerView.
        LinearLayoutManager llm = new LinearLayoutManager(getActivity(), LinearLayoutManager.VERTICAL, false);
        rec_chat_msg.setLayoutManager(llm);

        // scroll to the last message once the keyboard has opened
        edt_message.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                if (hasFocus) {
                    new Handler().postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            // list and adapter are assigned together on the first non-empty load,
                            // so a non-null list means adapter can be used.
                            if (list != null) {
                                rec_chat_msg.scrollToPosition(adapter.getItemCount() - 1);
                            }
                        }
                    }, 500);

                }
            }
        });

        edt_message.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                new Handler().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        if (list != null) {
                            rec_chat_msg.scrollToPosition(adapter.getItemCount() - 1);
                        }
                    }
                }, 500);

            }
        });

        return view;
    }

    /**
     * chat_id "0" replaces the whole list and adapter; any other id appends its results. An empty
     * result changes nothing on screen. The dialog cannot be cancelled, so it stays until a
     * response or a failure arrives.
     */
    private void callApi(final String chat_id, boolean isProgress) {
        progressDialog.setCancelable(false);

        if (isProgress) {
            progressDialog.show();
        }

        ApiInterface apiInterface = ApiClient.getClient().create(ApiInterface.class);
        String MYID = SecurePreferences.getStringPreference(getActivity(), "USERID");
        apiInterface.get_chat(MYID, RECEIVERID, chat_id).enqueue(new Callback<ChatResponce>() {
            @Override
            public void onResponse(Call<ChatResponce> call, Response<ChatResponce> response) {
                ChatResponce chatResponce = response.body();
                // An error status has no body and counts as an empty result.
                List<ChatModel> result = chatResponce == null ? new ArrayList<ChatModel>() : chatResponce.getResult();


                // Only a non-empty full load creates list; until then the poller asks for chat id
                // "0".
                if (result.size() > 0 && chat_id.equalsIgnoreCase("0")) {
                    list = result;

                    adapter = new ChatUserAdapter(ChatFragment.this, list);
                    rec_chat_msg.setAdapter(adapter);
                    rec_chat_msg.scrollToPosition(adapter.getItemCount() - 1);


                } else if (result.size() > 0 && chat_id.equals(list.get(list.size() - 1).getChatId())) {
                    // A poll whose cursor is no longer the last shown chat id answered late, and
                    // its messages are shown already.
                    adapter.addItems(result);
                    adapter.notifyDataSetChanged();
                    rec_chat_msg.scrollToPosition(adapter.getItemCount() - 1);
                }

                // Checked because polls call with isProgress false and never show the dialog.
                if (progressDialog.isShowing()) {
                    progressDialog.dismiss();
                }
            }

            @Override
            public void onFailure(Call<ChatResponce> call, Throwable t) {
                if (progressDialog.isShowing()) {
                    progressDialog.dismiss();
                }
            }
        });
    }

    /**
     * Sends the current text of edt_message. When the server reports it sent, the field is cleared.
     * If no history exists yet, a silent full load follows so the new message appears.
     */
    private void callApiSend() {
        ApiInterface apiInterface = ApiClient.getClient().create(ApiInterface.class);
        String MYID = SecurePreferences.getStringPreference(getActivity(), "USERID");
        apiInterface.chat_send(MYID, RECEIVERID, edt_message.getText().toString()).enqueue(new Callback<StatusModel>() {
            @Override
            public void onResponse(Call<StatusModel> call, Response<StatusModel> response) {
                if (response.body() != null && response.body().isStatus()) {
                    edt_message.setText("");
                }
                // When history is already shown this callback adds nothing; newer messages arrive
                // through callApi with the last chat id.
                if (list == null) {
                    callApi("0", false);
                }
            }

            @Override
            public void onFailure(Call<StatusModel> call, Throwable t) {
                Log.d("DATA", "chat_send failed", t);
                Toast.makeText(getActivity(), "Message not sent", Toast.LENGTH_SHORT).show();
            }
        });
    }

    /**
     * Stores RECEIVERID as CURRENT_R_ID, which the back arrow resets to "-1". It also creates the
     * progressDialog that callApi depends on.
     */
    private void initView() {
        RECEIVERID = getArguments().getString("RECEIVERID");
        SecurePreferences.savePreferences(getActivity(), "CURRENT_R_ID", RECEIVERID);
        progressDialog = new ProgressDialog(getActivity());
        progressDialog.setMessage("Fetching Old Chat...");
        rec_chat_msg.setLayoutManager(new LinearLayoutManager(getActivity()));
        // polls for messages newer than the last one shown
        runnable = new Runnable() {
            @Override
            public void run() {

                // With list null nothing is shown yet, so the whole chat is asked for. Otherwise
                // the last item's chat id is the cursor. An empty list skips the request but keeps
                // the loop alive.
                if (list == null)
                    callApi("0", false);
                else if (list.size() > 0)
                    callApi(list.get(list.size() - 1).getChatId(), false);

                myHandler.postDelayed(runnable, 1500);
            }
        };

    }

    @OnClick(R.id.img_sendmsg)
    public void onMsgClick() {
        // Empty text is not sent; the field shows an error marker instead.
        if (edt_message.getText().toString().isEmpty()) {
            edt_message.setError("?");
        } else {
            callApiSend();
        }
    }

    @Override
    public void onResume() {
        // Paired with removeCallbacks in onPause, so polling runs only while the fragment is
        // resumed.
        myHandler.postDelayed(runnable, 1500);

        super.onResume();
    }

    @Override
    public void onPause() {
        myHandler.removeCallbacks(runnable);
        super.onPause();
    }

    @Override
    public void onClick(View v) {
        if (v == chat_back_arrow) {
            // "-1" records that no conversation is open before leaving this screen.
            SecurePreferences.savePreferences(getActivity(), "CURRENT_R_ID", "-1");
            getFragmentManager().popBackStack();
        }
    }
}
