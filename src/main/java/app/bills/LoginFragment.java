/*
 * Shows a login screen that picks one of five layout templates from AepsHelper.userType and checks
 * an entered mobile number against a server. onCreateView binds the views of the chosen template,
 * styles templates 1 and 2 when theming is on, and sets the action bar title. It then attaches a
 * text watcher or click handler, and each of these ends in verifyMobileNumber. verifyMobileNumber
 * needs a SIM card, shows a spinning loader and sends a Volley GET. A "True" status goes to the
 * host activity through onMobileVerified, and any other status appears as an Alerter banner. The
 * host must be FirstActivity, because every path casts to it, and onResume reads its isResolving
 * and isRequesting flags to lock input.
 */
package app.bills;

import android.app.ProgressDialog;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.media.MediaPlayer;
import android.net.Uri;
import android.os.Bundle;
import android.text.Editable;
import android.text.Html;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.webkit.MimeTypeMap;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;
import android.widget.VideoView;

import androidx.fragment.app.Fragment;

import com.android.volley.DefaultRetryPolicy;
import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.JsonArrayRequest;
import com.bumptech.glide.Glide;
import com.google.android.material.textfield.TextInputEditText;
import com.google.android.material.textfield.TextInputLayout;
import com.bravavel.icpdigital.R;
import com.bravavel.icpdigital.activity.FirstActivity;
import com.squareup.picasso.Picasso;
import com.tapadoo.alerter.Alerter;

import app.config.ApiConfig;
import app.util.AepsHelper;
import network.VolleySingleton;

import io.supercharge.shimmerlayout.ShimmerLayout;

import java.util.Locale;
import java.util.Objects;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Only the views of the template chosen in onCreateView get assigned, so the fields that belong to
 * the other templates stay null for the life of the fragment.
 */
public class LoginFragment extends Fragment {
    /**
     * These are shared by all templates, but each template binds them to its own ids, for example
     * txt_header for templates 1 and 2 and txt_header_2 for template 3.
     */
    public TextView headerText, welcomeText, detailsText,footerText;
    public ImageView gifImage, logoImage;

    /**
     * There is one input per template, and only the one matching userType is bound.
     */
    public TextInputEditText mobileInput1;
    public TextInputEditText mobileInput2;
    public TextInputEditText mobileInput3;
    public TextInputEditText mobileInput4;
    public TextInputEditText mobileInput5;
    /**
     * Holds the last submitted number and is overwritten just before each verifyMobileNumber call;
     * that method's parameter shadows this field.
     */
    public String mobileNumber;
    /**
     * Bound only for template 4, where it shows the validation errors from the login click.
     */
    public TextInputLayout mobileInputLayout;

    /**
     * Bound to relativeLayout1 in every template, but only template 1 adds or removes child views
     * in it.
     */
    public RelativeLayout template1Layout,buttonContainer;
    public RelativeLayout template2Layout;
    public RelativeLayout template3Layout;
    public RelativeLayout template4Layout;
    /**
     * Bound for templates 1 and 5, but only template 5 plays a video in it.
     */
    public VideoView videoView;

    /**
     * A new instance is created each time the template 1 input reaches exactly 10 characters.
     */
    public ImageView sendButtonIcon;
    public Button loginButton,loginButton2,loginButton3,loginButton4,signupButton;
    /**
     * One LayoutParams object is reused by every send icon that gets created.
     */
    public LinearLayout.LayoutParams buttonLayoutParams = new LinearLayout.LayoutParams(
            LinearLayout.LayoutParams.WRAP_CONTENT,
            LinearLayout.LayoutParams.WRAP_CONTENT);

    public LinearLayout baseLayout;
    /**
     * Used only through a cast to FirstActivity, so whatever is stored here must be that activity.
     */
    public AuthCallback authCallback;
    /**
     * A hex colour string for the action bar title font, computed in onCreateView.
     */
    public String welcomeColor;
    /**
     * The extension taken from AepsHelper.imageUrl, which decides how the logo or GIF is loaded.
     */
    public String imageExt;
    /**
     * Bound and animated only for template 5.
     */
    public ShimmerLayout shimmerLayout;


    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
    }

    @Override
    public void onCreate( Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public View onCreateView( LayoutInflater inflater, ViewGroup container,
                              Bundle savedInstanceState) {
        // One layout holds every template; each branch below looks up the ids of its own template
        // and makes only that template's container visible.
        View view = inflater.inflate(R.layout.fragment_ui, container, false);

        // userType is compared ignoring case; a value outside "1" to "5" binds nothing and returns
        // the bare inflated layout.
        if (AepsHelper.userType.equalsIgnoreCase("1")){
            mobileInput1 = view.findViewById(R.id.textInputEditText);
            buttonContainer = view.findViewById(R.id.relativeLayout1);
            headerText = view.findViewById(R.id.txt_header);
            welcomeText = view.findViewById(R.id.txt_welcome);
            detailsText = view.findViewById(R.id.txt_other_details);
            footerText = view.findViewById(R.id.txt_footer);
            gifImage = view.findViewById(R.id.img_gif);
            logoImage = view.findViewById(R.id.img);
            loginButton = view.findViewById(R.id.btn_login);
            baseLayout = view.findViewById(R.id.linearLayout_base);
            template1Layout = view.findViewById(R.id.template_1);
            videoView = view.findViewById(R.id.video_view);

            // Only this template's container is made visible here; nothing else changes visibility
            // at this point.
            template1Layout.setVisibility(View.VISIBLE);

            // Theming applies only when themeEnabled equals "true" ignoring case; Color.parseColor
            // throws IllegalArgumentException for a colour string it cannot parse, for example one
            // without a leading "#".
            if (AepsHelper.themeEnabled.equalsIgnoreCase("True")) {
                headerText.setTextColor(Color.parseColor(AepsHelper.headerColor));
                welcomeText.setTextColor(Color.parseColor(AepsHelper.welcomeTextColor));
                detailsText.setTextColor(Color.parseColor(AepsHelper.detailsColor));
                footerText.setTextColor(Color.parseColor(AepsHelper.footerColor));
                headerText.setText(AepsHelper.headerString);
                welcomeText.setText(AepsHelper.welcomeString);
                detailsText.setText(AepsHelper.detailsString);
                footerText.setText(AepsHelper.footerString);

                // getFileExtensionFromUrl reads the extension of the URL's last path segment, for
                // example "png" from a URL ending in "logo.png"; an unrecognised extension falls
                // through to the last else branch.
                imageExt = MimeTypeMap.getFileExtensionFromUrl(AepsHelper.imageUrl);

                // PNG and JPG load through Picasso into logoImage, GIFs load through Glide so they
                // play as animations, and anything else shows the bundled passion drawable in the
                // GIF view.
                if (imageExt.equalsIgnoreCase("PNG") || imageExt.equalsIgnoreCase("png") || imageExt.equalsIgnoreCase("JPG") || imageExt.equalsIgnoreCase("jpg")) {
                    logoImage.setVisibility(View.VISIBLE);
                    gifImage.setVisibility(View.GONE);
                    Picasso.get().load(AepsHelper.imageUrl).into(logoImage);
                } else if (imageExt.equalsIgnoreCase("GIF") || imageExt.equalsIgnoreCase("gif")) {
                    logoImage.setVisibility(View.GONE);
                    gifImage.setVisibility(View.VISIBLE);
                    Glide.with(getActivity()).load(AepsHelper.imageUrl).into(gifImage);
                } else {
                    logoImage.setVisibility(View.GONE);
                    gifImage.setVisibility(View.VISIBLE);
                    Glide.with(getActivity()).load(R.drawable.passion).into(gifImage);
                }
            }

            // Worked value: Color.argb(255, 158, 158, 158) is 0xFF9E9E9E; masking with 0xFFFFFF
            // drops the alpha byte to leave 0x9E9E9E, and "%06X" gives "#9E9E9E", zero-padded so a
            // dark colour such as 0x00001F stays six digits.
            welcomeColor = String.format(Locale.US, "#%06X", (0xFFFFFF & Color.argb(255, 158, 158, 158)));

            // The title is an HTML font tag, so Html.fromHtml colours the word "Welcome"; the cast
            // throws if the host is not FirstActivity, and requireNonNull throws when the fragment
            // has no activity or the activity has no support action bar.
            Objects.requireNonNull(((FirstActivity) Objects.requireNonNull(getActivity())).getSupportActionBar()).setTitle(Html
                    .fromHtml(new StringBuilder()
                            .append("<font color=\"")
                            .append(welcomeColor)
                            .append("\"> Welcome </font>").toString()));
            // Makes the action bar visible whatever state the activity left it in.
            Objects.requireNonNull(((FirstActivity) getActivity()).getSupportActionBar()).show();

            // onTextChanged runs after every edit and receives the whole current text, not just
            // the changed part.
            mobileInput1.addTextChangedListener(new TextWatcher() {
                @Override
                public void beforeTextChanged( CharSequence s, int start, int count, int after) {
                }

                @Override
                public void onTextChanged( CharSequence text, int start, int before, int count) {
                    // The check is for exactly 10 characters, so 9 or 11 both go to the else
                    // branch; each time the length becomes 10, a fresh icon is built and added.
                    if (text.length() == 10) {
                        // Create and configure the send button ImageView
                        sendButtonIcon = new ImageView(getActivity());
                        // Every icon created here shares the same buttonLayoutParams instance.
                        sendButtonIcon.setLayoutParams(buttonLayoutParams);
                        // setPadding takes pixels in left, top, right, bottom order, so this adds
                        // 20 px above and 20 px to the right.
                        sendButtonIcon.setPadding(0, 20, 20, 0);
                        sendButtonIcon.setImageResource(R.drawable.ic_send);

                        // Add the send icon to the container
                        buttonContainer.addView(sendButtonIcon);

                        // Handle button click
                        sendButtonIcon.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick( View v) {
                                // The text captured in onTextChanged is read when the click
                                // happens, and appending it to a StringBuilder turns the
                                // CharSequence into a String.
                                mobileNumber = new StringBuilder().append("").append(text).toString();
                                verifyMobileNumber(mobileNumber);
                            }
                        });

                        // setOnClickListener replaces any listener set on an earlier pass, so only
                        // one handler is ever live on loginButton.
                        loginButton.setVisibility(View.VISIBLE);
                        loginButton.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick( View v) {
                                mobileNumber = new StringBuilder().append("").append(text).toString();
                                verifyMobileNumber(mobileNumber);
                            }
                        });

                    } else {
                        // When the length leaves 10, every child of buttonContainer is removed,
                        // which takes away the send icons added above.
                        if (buttonContainer.getChildCount() > 0)
                            buttonContainer.removeAllViews();
                    }
                }

                @Override
                public void afterTextChanged( Editable s) {

                }
            });

        }else  if (AepsHelper.userType.equalsIgnoreCase("2")){
            // Template 2 shares template 1's header, text and button ids but uses its own input
            // field and container.
            mobileInput2 = view.findViewById(R.id.textInputEditText_1);
            buttonContainer = view.findViewById(R.id.relativeLayout1);
            headerText = view.findViewById(R.id.txt_header);
            welcomeText = view.findViewById(R.id.txt_welcome);
            detailsText = view.findViewById(R.id.txt_other_details);
            footerText = view.findViewById(R.id.txt_footer);
            gifImage = view.findViewById(R.id.img_gif);
            logoImage = view.findViewById(R.id.img);
            loginButton = view.findViewById(R.id.btn_login);
            baseLayout = view.findViewById(R.id.linearLayout_base);
            template2Layout = view.findViewById(R.id.template_2);

            template2Layout.setVisibility(View.VISIBLE);

            if (AepsHelper.themeEnabled.equalsIgnoreCase("True")) {
                // Unlike template 1, template 2 also paints baseLayout with AepsHelper.baseColor.
                baseLayout.setBackgroundColor(Color.parseColor(AepsHelper.baseColor));
                headerText.setTextColor(Color.parseColor(AepsHelper.headerColor));
                welcomeText.setTextColor(Color.parseColor(AepsHelper.welcomeTextColor));
                detailsText.setTextColor(Color.parseColor(AepsHelper.detailsColor));
                footerText.setTextColor(Color.parseColor(AepsHelper.footerColor));
                headerText.setText(AepsHelper.headerString);
                welcomeText.setText(AepsHelper.welcomeString);
                detailsText.setText(AepsHelper.detailsString);
                footerText.setText(AepsHelper.footerString);

                imageExt = MimeTypeMap.getFileExtensionFromUrl(AepsHelper.imageUrl);

                if (imageExt.equalsIgnoreCase("PNG") || imageExt.equalsIgnoreCase("png") || imageExt.equalsIgnoreCase("JPG") || imageExt.equalsIgnoreCase("jpg")) {
                    logoImage.setVisibility(View.VISIBLE);
                    gifImage.setVisibility(View.GONE);
                    Picasso.get().load(AepsHelper.imageUrl).into(logoImage);
                } else if (imageExt.equalsIgnoreCase("GIF") || imageExt.equalsIgnoreCase("gif")) {
                    logoImage.setVisibility(View.GONE);
                    gifImage.setVisibility(View.VISIBLE);
                    Glide.with(getActivity()).load(AepsHelper.imageUrl).into(gifImage);
                } else {
                    logoImage.setVisibility(View.GONE);
                    gifImage.setVisibility(View.VISIBLE);
                    Glide.with(getActivity()).load(R.drawable.passion).into(gifImage);
                }
            }

            welcomeColor = String.format(Locale.US, "#%06X", (0xFFFFFF & Color.argb(255, 158, 158, 158)));

            Objects.requireNonNull(((FirstActivity) Objects.requireNonNull(getActivity())).getSupportActionBar()).setTitle(Html
                    .fromHtml(new StringBuilder()
                            .append("<font color=\"")
                            .append(welcomeColor)
                            .append("\"> Welcome </font>").toString()));

            Objects.requireNonNull(((FirstActivity) getActivity()).getSupportActionBar()).show();

            mobileInput2.addTextChangedListener(new TextWatcher() {
                @Override
                public void beforeTextChanged( CharSequence s, int start, int count, int after) {

                }

                @Override
                public void onTextChanged( CharSequence text, int start, int before, int count) {
                    // The button is shown only while the text is exactly 10 characters long; any
                    // other length sets it to GONE so it takes no space in the layout.
                    if (text.length() == 10) {
                        loginButton.setVisibility(View.VISIBLE);
                        loginButton.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick( View v) {
                                mobileNumber = new StringBuilder().append("").append(text).toString();
                                verifyMobileNumber(mobileNumber);
                            }
                        });
                    }
                    else {
                        loginButton.setVisibility(View.GONE);
                    }
                }

                @Override
                public void afterTextChanged( Editable s) {

                }
            });

        }else if (AepsHelper.userType.equalsIgnoreCase("3")){
            // Template 3 uses the "_2" ids and loginButton2, and no theme colours or text are
            // applied to it.
            mobileInput3 = view.findViewById(R.id.textInputEditText_2);
            buttonContainer = view.findViewById(R.id.relativeLayout1);
            headerText = view.findViewById(R.id.txt_header_2);
            welcomeText = view.findViewById(R.id.txt_welcome_2);
            detailsText = view.findViewById(R.id.txt_other_details);
            footerText = view.findViewById(R.id.txt_footer_2);
            gifImage = view.findViewById(R.id.img_gif);
            logoImage = view.findViewById(R.id.img_2);
            loginButton2 = view.findViewById(R.id.btn_login_2);
            baseLayout = view.findViewById(R.id.linearLayout_base);
            template3Layout = view.findViewById(R.id.template_3);

            template3Layout.setVisibility(View.VISIBLE);

            welcomeColor = String.format(Locale.US, "#%06X", (0xFFFFFF & Color.argb(255, 158, 158, 158)));

            Objects.requireNonNull(((FirstActivity) Objects.requireNonNull(getActivity())).getSupportActionBar()).setTitle(Html
                    .fromHtml(new StringBuilder()
                            .append("<font color=\"")
                            .append(welcomeColor)
                            .append("\"> Welcome </font>").toString()));

            Objects.requireNonNull(((FirstActivity) getActivity()).getSupportActionBar()).show();

            mobileInput3.addTextChangedListener(new TextWatcher() {
                @Override
                public void beforeTextChanged( CharSequence s, int start, int count, int after) {

                }

                @Override
                public void onTextChanged( CharSequence text, int start, int before, int count) {
                    // The rule is the same as template 2: the button is visible only at exactly 10
                    // characters, and setting the listener again replaces the previous one.
                    if (text.length() == 10) {
                        loginButton2.setVisibility(View.VISIBLE);
                        loginButton2.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick( View v) {
                                mobileNumber = new StringBuilder().append("").append(text).toString();
                                verifyMobileNumber(mobileNumber);
                            }
                        });
                    }
                    else {
                        loginButton2.setVisibility(View.GONE);
                    }
                }

                @Override
                public void afterTextChanged( Editable s) {

                }
            });

        }else if (AepsHelper.userType.equalsIgnoreCase("4")){
            // Template 4 validates when login is clicked instead of while typing, and reports
            // problems through the TextInputLayout error line.
            mobileInput4 = view.findViewById(R.id.textInputEditText_3);
            mobileInputLayout = view.findViewById(R.id.name_text_input_3);
            buttonContainer = view.findViewById(R.id.relativeLayout1);
            headerText = view.findViewById(R.id.txt_header_3);
            welcomeText = view.findViewById(R.id.txt_welcome_3);
            detailsText = view.findViewById(R.id.txt_other_details);
            footerText = view.findViewById(R.id.txt_footer_3);
            gifImage = view.findViewById(R.id.img_gif);
            logoImage = view.findViewById(R.id.img_3);
            loginButton3 = view.findViewById(R.id.btn_login_3);
            signupButton = view.findViewById(R.id.btn_signup_3);
            baseLayout = view.findViewById(R.id.linearLayout_base);
            template4Layout = view.findViewById(R.id.template_4);

            template4Layout.setVisibility(View.VISIBLE);

            welcomeColor = String.format(Locale.US, "#%06X", (0xFFFFFF & Color.argb(255, 158, 158, 158)));

            Objects.requireNonNull(((FirstActivity) Objects.requireNonNull(getActivity())).getSupportActionBar()).setTitle(Html
                    .fromHtml(new StringBuilder()
                            .append("<font color=\"")
                            .append(welcomeColor)
                            .append("\"> Welcome </font>").toString()));

            Objects.requireNonNull(((FirstActivity) getActivity()).getSupportActionBar()).show();

            loginButton3.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick( View v) {
                    // The number is read from the field at click time, so any length can reach the
                    // checks below.
                    mobileNumber = mobileInput4.getText().toString();
                    // An empty field asks for the registered number, and fewer than 10 characters
                    // asks for 10 digits; for example, "98765" fails the second check, while 10 or
                    // more characters pass.
                    if (mobileNumber.equalsIgnoreCase("")) {
                        mobileInputLayout.setError("Enter Register Mobile Nunber");
                    } else if (mobileNumber.length() < 10) {
                        mobileInputLayout.setError("Enter 10-Digit Mobile Nunber");
                    } else {
                        // setErrorEnabled(false) clears any error line left by an earlier failed
                        // attempt before the request is sent.
                        mobileInputLayout.setErrorEnabled(false);
                        verifyMobileNumber(mobileNumber);
                    }
                }
            });

            // Signup makes no server call; it reports false and an empty number to the host
            // through the same onMobileVerified callback.
            signupButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(final View v) {
                    ((FirstActivity) authCallback).onMobileVerified(Boolean.parseBoolean("False"),"");
                }
            });

        }else if (AepsHelper.userType.equalsIgnoreCase("5")){
            // Template 5 uses the "_4" ids, and its template_5 container is stored in the
            // template4Layout field.
            mobileInput5 = view.findViewById(R.id.textInputEditText_4);
            buttonContainer = view.findViewById(R.id.relativeLayout1);
            headerText = view.findViewById(R.id.txt_header_4);
            welcomeText = view.findViewById(R.id.txt_welcome_4);
            detailsText = view.findViewById(R.id.txt_other_details);
            gifImage = view.findViewById(R.id.img_gif);
            logoImage = view.findViewById(R.id.img_4);
            loginButton4 = view.findViewById(R.id.btn_login_4);
            baseLayout = view.findViewById(R.id.linearLayout_base);
            template4Layout = view.findViewById(R.id.template_5);
            videoView = view.findViewById(R.id.video_view);
            shimmerLayout = view.findViewById(R.id.shimmer_lay);

            template4Layout.setVisibility(View.VISIBLE);

            // The shimmer effect starts as soon as the view is built.
            shimmerLayout.startShimmerAnimation();

            // the videoUri will load the video from the web
            Uri videoUri = Uri.parse("https://ixolit-media.ixocreate.com/49/ae/38/ixopay-header-animation-video.webm");

            // The video streams from a remote URI, so it plays only when the network is reachable.
            videoView.setVideoURI(videoUri);
            //Starting VideView by calling start method
            videoView.start();

            videoView.requestFocus();
            // Looping is set in onPrepared because the MediaPlayer is only handed over once it is
            // prepared.
            videoView.setOnPreparedListener(new MediaPlayer.OnPreparedListener() {
                @Override
                public void onPrepared(MediaPlayer mp) {
                    mp.setLooping(true);
                }
            });

            welcomeColor = String.format(Locale.US, "#%06X", (0xFFFFFF & Color.argb(255, 158, 158, 158)));

            Objects.requireNonNull(((FirstActivity) Objects.requireNonNull(getActivity())).getSupportActionBar()).setTitle(Html
                    .fromHtml(new StringBuilder()
                            .append("<font color=\"")
                            .append(welcomeColor)
                            .append("\"> Welcome </font>").toString()));

            Objects.requireNonNull(((FirstActivity) getActivity()).getSupportActionBar()).show();

            mobileInput5.addTextChangedListener(new TextWatcher() {
                @Override
                public void beforeTextChanged( CharSequence s, int start, int count, int after) {

                }

                @Override
                public void onTextChanged( CharSequence text, int start, int before, int count) {
                    // The button is visible only at exactly 10 characters, and the click reads the
                    // captured text just as templates 2 and 3 do.
                    if (text.length() == 10) {
                        loginButton4.setVisibility(View.VISIBLE);
                        loginButton4.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick( View v) {
                                mobileNumber = new StringBuilder().append("").append(text).toString();
                                verifyMobileNumber(mobileNumber);
                            }
                        });
                    }
                    else {
                        loginButton4.setVisibility(View.GONE);
                    }
                }

                @Override
                public void afterTextChanged( Editable s) {

                }
            });

        }

        // The same view is returned for every userType; templates whose branch did not run are
        // left untouched.
        return view;
    }


    @Override
    public void onDetach() {
        super.onDetach();
    }

    @Override
    public void onResume() {
        super.onResume();

        // Both casts require FirstActivity; if either flag is set, for example when the user
        // returns while a request is still running, the input is disabled until a later onResume
        // finds both flags clear.
        if (((FirstActivity) getActivity()).isResolving
                || ((FirstActivity) getActivity()).isRequesting
                ) {
            setInputsEnabled(false);
        } else {
            setInputsEnabled(true);
        }
    }

    @Override
    public void onPause() {
        super.onPause();
    }

    /**
     * The interface declares no methods; results reach the host by casting authCallback to
     * FirstActivity and calling onMobileVerified.
     */
    public interface AuthCallback {
    }

    /**
     * A request is sent only when a SIM card is present; one GET per call is added to the shared
     * queue, and the loader stays up until either listener dismisses it.
     */
    public void verifyMobileNumber(final String mobileNumber) {

            if (AepsHelper.hasSimCard(getContext())) {

                // An indeterminate ProgressDialog with no title or message is shown first, then
                // its content is replaced with the custom loader layout.
                final ProgressDialog builder = ProgressDialog.show(getContext(), null, null, true);
                builder.setContentView(R.layout.custom_loader);
                // These lookups must come after setContentView, because the ring views exist only
                // in custom_loader.
                ImageView outerRing = builder.findViewById(R.id.outerRingClockImageView);
                ImageView innerRing = builder.findViewById(R.id.innerRingAntiClockImageView);


                // The outer ring spins clockwise and the inner ring anticlockwise, and both run
                // until the dialog is dismissed.
                Animation rotateClockwise = AnimationUtils.loadAnimation(getContext(), R.anim.rotate_clockwise);
                Animation rotateAntiClockwise = AnimationUtils.loadAnimation(getContext(), R.anim.rotate_anticlockwise);

                outerRing.startAnimation(rotateClockwise);
                innerRing.startAnimation(rotateAntiClockwise);

                // A transparent window background leaves only the spinning rings visible over the
                // screen.
                Objects.requireNonNull(builder.getWindow()).setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));

                // For a number N, the URL is ApiConfig.baseUrl followed by
                // "Mobileverifyapi.aspx?ClientIDs=18&mobileno=N", and the number is appended
                // exactly as given.
                String url = new StringBuilder()
                        .append(ApiConfig.baseUrl)
                        .append("Mobileverifyapi.aspx?")
                        .append("ClientIDs=")
                        .append("18")
                        .append("&mobileno=")
                        .append(mobileNumber).toString();

                // The GET has no body and expects a JSON array; Volley calls both listeners on the
                // main thread.
                JsonArrayRequest request = new JsonArrayRequest(Request.Method.GET, url, null, new Response.Listener<JSONArray>() {
                    @Override
                    public void onResponse(final JSONArray response) {
                                // The loader is dismissed before parsing, so it closes whether or
                                // not the response parses.
                                builder.dismiss();
                                try {
                                    // Only the first array element is read, and it must have
                                    // Status and Message keys; an empty array or a missing key
                                    // throws JSONException.
                                    JSONObject jsonObject =  response.getJSONObject(0);
                                    String status = jsonObject.getString("Status");
                                    String msg = jsonObject.getString("Message");

                                    // Status is accepted as "True" in any letter case, and
                                    // Boolean.parseBoolean is also case-insensitive, so the host
                                    // always receives true on this path.
                                    if (status.equalsIgnoreCase("True")) {
                                        ((FirstActivity) authCallback).onMobileVerified(Boolean.parseBoolean(status),
                                                mobileNumber);
                                    } else {
                                        // Both branches show the server's Message in an Alerter
                                        // banner with the same title, icon and colour for 5000 ms.
                                        if (msg.equalsIgnoreCase("Mobile Number Not Registor")){
                                            Alerter alerter = Alerter.create(getActivity());
                                            alerter.setTitle("Alert !");
                                            alerter.setText(msg);
                                            alerter.setDuration(5000L);
                                            alerter.setIcon(R.drawable.ic_error_outline_black_24dp);
                                            alerter.setBackgroundColorRes(R.color.colorAccent);
                                            alerter.show();
                                        }else {
                                            Alerter alerter = Alerter.create(getActivity());
                                            alerter.setTitle("Alert !");
                                            alerter.setText(msg);
                                            alerter.setDuration(5000L);
                                            alerter.setIcon(R.drawable.ic_error_outline_black_24dp);
                                            alerter.setBackgroundColorRes(R.color.colorAccent);
                                            alerter.show();
                                        }
                                    }
                                } catch (JSONException e) {
                                    // A parse failure is only printed to the log, so the user sees
                                    // the loader close with no further message.
                                    e.printStackTrace();
                                }
                    }
                }, new Response.ErrorListener() {
                    @Override
                    public void onErrorResponse( VolleyError error) {
                            // Any Volley failure, such as a timeout, no connection or an HTTP
                            // error status, closes the loader and shows a short toast.
                            builder.dismiss();
                            Toast.makeText(getActivity(), R.string.error,
                                    Toast.LENGTH_SHORT).show();
                    }
                });


            // The request goes onto the app-wide queue from VolleySingleton, not a queue owned by
            // this fragment.
            RequestQueue requestQueue = VolleySingleton.getRequestQueue(getActivity());
            // A 60000 ms timeout, one retry and a backoff multiplier of 1.0 give the retry the
            // same 60 s limit, so the error listener can fire about 120 s after sending.
            request.setRetryPolicy(new DefaultRetryPolicy(60000, 1, 1.0f));
            requestQueue.add(request);
        }else {
            // Without a SIM card, no request is sent and no loader is shown; only this error
            // message appears.
            AepsHelper.showErrorMessage(getActivity(), "SIM not found on your device. Please First Insert SIM Card then retry to Login.");
        }
    }

    /**
     * Only the template 1 and 2 inputs are switched on or off; for userType 3, 4 or 5 this call
     * changes nothing.
     */
    public void setInputsEnabled( boolean enabled) {
        if (AepsHelper.userType.equalsIgnoreCase("1")){
            mobileInput1.setEnabled(enabled);
        }else if (AepsHelper.userType.equalsIgnoreCase("2")){
            mobileInput2.setEnabled(enabled);
        }else if (AepsHelper.userType.equalsIgnoreCase("3")){
        }else if (AepsHelper.userType.equalsIgnoreCase("4")){
        }
    }

}
