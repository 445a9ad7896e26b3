/*
 * Shows one of two fixed HTML documents, a privacy policy or a terms of service text, in a WebView
 * under a title bar with a back control. A caller creates the fragment through titleInstance,
 * which stores a title string in the argument bundle; onCreate reads it back, and onCreateView
 * uses it to pick both the document and the Korean header text. The back control and onBackPressed
 * share one path through onClick, which passes the name SettingFragment to
 * MainActivity.setCurrentFragment and then removes this fragment. Links tapped inside a page are
 * loaded in the same WebView by the inner WebViewClient.
 */
package com.obtetro.smcclinical.fragment;

import android.graphics.Bitmap;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.TextView;

import com.obtetro.smcclinical.MainActivity;
import com.obtetro.smcclinical.R;

/**
 * Acts as its own click listener, so onClick must tell the back control apart by view id instead
 * of using a separate listener object.
 */
public class WebViewFragment extends Fragment implements View.OnClickListener{

    /**
     * Key for the title in the argument bundle; titleInstance writes it and onCreate reads it, so
     * both must use this same constant or title stays null.
     */
    public static final String TITLE = "TITLE";
    /**
     * In the shown code this serves only as the log tag in onBackPressed.
     */
    public static final String FRAGMENT_TAG = "WebViewFragment";

    /**
     * Root view inflated in onCreateView and handed back to the framework; the child views below
     * are looked up from it.
     */
    View view;
    /**
     * Displays whichever document title selects, not only the privacy policy, and any page reached
     * by following a link from it.
     */
    WebView policy;
    /**
     * Its id is what onClick checks, which is why onBackPressed passes this same view to reach the
     * removal path.
     */
    TextView TextViewBackBtn;
    TextView textViewNavigationTitleTv;
    /**
     * Null when the fragment has no arguments; only the exact string "private" selects the privacy
     * policy, and every other value, null included, selects the terms text.
     */
    @Nullable
    String title;

    /**
     * Puts the title into a Bundle set as the fragment's arguments rather than into a field,
     * because the framework keeps fragment arguments across recreation and onCreate then reads the
     * value from there.
     */
    @NonNull
    public static WebViewFragment titleInstance(String title){
        Bundle args = new Bundle();
        WebViewFragment fragment = new WebViewFragment();
        args.putString(TITLE, title);
        fragment.setArguments(args);
        return fragment;
    }

    /**
     * Runs before onCreateView, so title is already set when the view chooses which document to
     * load.
     */
    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Without this check, a fragment built with the plain constructor would fail on getString;
        // title then stays null and the terms text is shown.
        if (getArguments() != null) {
            title = getArguments().getString(TITLE);
        }
    }

    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        // attachToRoot is false because the fragment manager adds the returned view to container
        // itself; passing true would add it twice.
        view = inflater.inflate(R.layout.fragment_textview, container, false);

        // Both lookups assume fragment_textview contains these ids; a missing id gives null and
        // the later setText or setOnClickListener call fails.
        TextViewBackBtn = (TextView) view.findViewById(R.id.TextViewBackBtn);
        textViewNavigationTitleTv = (TextView) view.findViewById(R.id.textViewNavigationTitleTv);

        // Full privacy policy markup built as one string; both documents are assembled on every
        // onCreateView call even though only one is loaded.
        String PrivatePolicy = "\n" +
                "<html>\n" +
                "    <head>\n" +
                "        <title>gpskin 개인정보 취급방침</title>\n" +
                "    </head>\n" +
                "    <body>\n" +
                "        <h1>gpskin 개인정보 취급방침</h1>\n" +
                "        <p>\n" +
                "            주식회사 가나다(이하 \"회사\")는 이용자의 개인정보를 소중하게 생각하고, 이용자의 개인정보를 보호하기 위하여 최선의 노력을 다하고 있습니다.\n" +
                "            <br/>\n" +
                "            회사는 \"정보통신망 이용촉진 및 정보보호 등에 관한 법률\" 상의 개인정보보호 규정 및 방송통신위원회가 제정한 \"개인정보보호지침\"을 준수하고 있습니다.\n" +
                "            <br/>\n" +
                "            회사는 아래와 같이 개인정보취급방침을 명시하여 회원이 온라인상에서 회사에 제공한 개인정보가 어떠한 용도와 방식으로 이용되고 있으며 개인정보보호를 위해 어떠한 조치를 취하는지 알려드립니다.\n" +
                "            <br/>\n" +
                "            회사 개인정보취급방침은 정부의 법률 및 지침의 변경과 당사의 약관 및 내부 정책에 따라 변경될 수 있으며 이를 개정하는 경우 회사는 변경사항에 대하여 즉시 홈페이지에 게시합니다. 이점을 유념하시고 gpskin 이용 시 수시로 확인하시기 바랍니다.\n" +
                "        </p>\n" +
                "        <p>\n" +
                "            <ol>\n" +
                "                <li>개인정보 수집에 대한 동의</li>\n" +
                "                <li>개인정보의 수집 및 이용목적</li>\n" +
                "                <li>수집하는 개인정보 항목 및 수집방법</li>\n" +
                "                <li>수집한 개인정보의 공유 및 제공</li>\n" +
                "                <li>개인정보취급 위탁</li>\n" +
                "                <li>수집한 개인정보의 보유 및 이용기간</li>\n" +
                "                <li>개인정보의 파기절차 및 방법</li>\n" +
                "                <li>이용자 및 법정대리인의 권리와 그 행사방법</li>\n" +
                "                <li>개인정보 관리책임자 및 담당자의 소속-연락처</li>\n" +
                "                <li>개인정보관련 의견수렴</li>\n" +
                "                <li>gpskin 고객센터 안내</li>\n" +
                "            </ol>\n" +
                "        </p>\n" +
                "        <br/>\n" +
                "        <p>\n" +
                "            <h3>1. 개인정보 수집에 대한 동의</h3>\n" +
                "            회사는 이용자들이 회사의 개인정보 취급방침 또는 이용약관의 내용에 대하여 「동의」 버튼 또는 「취소」 버튼을 클릭할 수 있는 절차를 마련하여, 「동의」 버튼을 클릭하면 개인정보 수집에 대해 동의한 것으로 봅니다.\n" +
                "        </p>\n" +
                "        <br/>\n" +
                "        <p>\n" +
                "            <h3>2. 개인정보의 수집 및 이용목적</h3>\n" +
                "            회사는 회원서비스를 통하여 이용자들에게 맞춤식 서비스를 제공하고, 더 나은 양질의 서비스를 제공하기 위하여 이용자의 개인정보를 수집하고 있습니다.\n" +
                "        </p>\n" +
                "        <br/>\n" +
                "        <p>\n" +
                "            <h3>3. 수집하는 개인정보 항목 및 수집방법</h3>\n" +
                "            회사는 서비스 이용에 따른 민원 처리를 위한 본인 확인, 불만처리 등의 원활한 의사소통 경로의 확보, 새로운 서비스나 이벤트 정보 등 최신정보의 안내, 피부 측정 결과에 대한 이용자의 정보 확보를 위하여, 회원 가입 시에는 회원의 아이디(E-mail 주소), 비밀번호를 수집하며 서비스 이용 과정에서는 사용자의 이름, 생년월일, 성별, 피부질환 여부, 피부민감성 지수, 측정 결과, 방문 일시, 모바일 기기 정보가 수집될 수 있습니다.\n" +
                "        </p>\n" +
                "        <br/>\n" +
                "        <p>\n" +
                "            <h3>4. 수집한 개인정보의 이용</h3>\n" +
                "            회사는 이용자의 개인정보를 수집 및 이용목적에 한해서만 이용하며 타인 또는 타기업·기관에 공개하지 않습니다.\n" +
                "다만, 아래의 경우에는  예외 적용됨을 알려 드립니다.\n" +
                "            <ol type=\"a\">\n" +
                "                <li>회사가 회원에 대한 통지를 하는 경우, 회원이 회사와 사전에 약정하여 지정한 전자우편 주소로 할 수 있습니다.</li>\n" +
                "                <li>회사는 불특정다수 회원에 대한 통지의 경우 1주일 이상 공지사항 게시판에 게시함으로서 개별 통지에 갈음할 수 있습니다. 다만, 회원 본인의 거래와 관련하여 중대한 영향을 미치는 사항에 대하여는 개별통지를 합니다.</li>\n" +
                "            </ol>\n" +
                "        </p>\n" +
                "        <br/>\n" +
                "        <p>\n" +
                "            <h3>5. 개인정보취급 위탁</h3>\n" +
                "            회사는 서비스 향상을 위해서 이용자들의 개인정보를 외부전문업체에 위탁하여 처리할 수 있습니다. 개인정보의 처리를 위탁하는 경우에는 미리 그 사실을 이용자들에게 공지할 것입니다. 또한 위탁계약 등을 통하여 서비스제공자의 개인정보보호 관련 지시엄수 개인정보에 관한 비밀유지, 제 3자 제공의 금지 및 사고시의 책임부담 등을 명확히 규정하고 당해 계약내용을 서면 또는 전자적으로 보관하여 이용자의 권익을 보호하고 있습니다.\n" +
                "            <br/><br/>\n" +
                "            회사의 개인정보 위탁처리 기관 및 위탁업무 내용은 아래와 같습니다.\n" +
                "        </p>\n" +
                "        <br/>\n" +
                "        <p>\n" +
                "            <h3>6. 수집한 개인정보의 보유 및 이용기간</h3>\n" +
                "            이용자가 gpskin의 회원으로서 회사에 제공하는 서비스를 이용하는 동안 회사는 이용자들의 개인 정보를 계속적으로 보유하며 서비스 제공 등을 위해 이용합니다. 다만, 회원 본인이 직접 삭제하거나 수정한 정보, 가입해지를 요청한 경우에는 재생할 수 없는 방법에 의하여 디스크에서 완전히 삭제하며 추후 열람이나 이용이 불가능한 상태로 처리됩니다.\n" +
                "            <br/>\n" +
                "그리고 일시적인 목적(설문조사, 이벤트, 본인확인 등)으로 입력 받은 개인정보는 그 목적이 달성된 이후에는 동일한 방법으로 사후재생이 불가능한 상태로 처리됩니다. 귀하의 개인정보는 다음과 같이 개인정보의 수집목적 또는 제공받은 목적이 달성되면 파기하는 것을 원칙으로 합니다. 그리고 상법, 전자상거래 등에서의 소비자보호에 관한 법률 등 관계법령의 규정에 의하여 보존할 필요가 있는 경우 회사는 관계법령에서 정한 일정한 기간 동안 회원정보를 보관합니다. 이 경우 회사는 보관하는 정보를 그 보관의 목적으로만 이용하며 보존기간은 아래와 같습니다.\n" +
                "            <dl>\n" +
                "                <dt>- 소비자의 불만 또는 분쟁처리에 관한 기록 : 3년</dt>\n" +
                "            </dl>\n" +
                "        </p>\n" +
                "        <br/>\n" +
                "        <p>\n" +
                "            <h3>7. 개인정보의 파기절차 및 방법</h3>\n" +
                "            회사는 귀중한 회원의 개인정보를 안전하게 처리하며, 유출의 방지를 위하여 다음과 같은 방법을 통하여 개인정보를 파기합니다.\n" +
                "            <dl>\n" +
                "                <dt>- 종이에 출력된 개인정보는 분쇄기로 분쇄하거나 소각을 통하여 파기</dt>\n" +
                "                <dt>- 전자적 파일 형태로 저장된 개인정보는 기록을 재생할 수 없는 기술적 방법을 사용하여 삭제</dt>\n" +
                "            </dl>\n" +
                "        </p>\n" +
                "        <br/>\n" +
                "        <p>\n" +
                "            <h3>8. 이용자 및 법정대리인의 권리와 그 행사방법</h3>\n" +
                "            이용자는 언제든지 등록되어 있는 자신의 개인정보를 조회하거나 수정할 수 있으며 가입해지를 요청할 수도 있습니다. 이용자들의 개인정보 조회, 수정을 위해서는 ‘회원정보변경’을 통해서 이용이 가능하며, 본인 식별을 위한 아이디를 제외한 모든 사항을 수정할 수 있습니다. 혹은 개인정보관리책임자에게 서면, 전화 또는 이메일로 연락하시면 지체 없이 조치해 드립니다.\n" +
                "            <br/>\n" +
                "            gpskin은 이용자의 요청에 의해 해지 또는 삭제된 개인정보는 “6. 수집한 개인정보의 보유 및 이용기간”에 명시된 바에 따라 처리하고 그 외의 용도로 열람 또는 이용할 수 없도록 처리하고 있습니다.\n" +
                "        </p>\n" +
                "        <br/>\n" +
                "        <p>\n" +
                "            <h3>9. 개인정보 관리책임자 및 담당자의 소속-연락처</h3>\n" +
                "            회사는 좋은 정보를 안전하게 이용할 수 있도록 최선을 다하고 있습니다.\n" +
                "            <br/>\n" +
                "            개인정보를 보호하는데 있어 귀하께 고지한 사항들에 반하는 사고가 발생할 경우 개인정보관리책임자가 책임을 집니다. 이용자 개인정보와 관련한 아이디(ID)의 비밀번호에 대한 보안유지책임은 해당 이용자 자신에게 있습니다. 회사는 비밀번호에 대해 어떠한 방법으로도 이용자에게 직접적으로 질문하는 경우는 없으므로 타인에게 비밀번호가 유출되지 않도록 각별히 주의하시기 바랍니다. 특히 공공장소에서 온라인상에서 접속해 있을 경우에는 더욱 유의하셔야 합니다.\n" +
                "            <br/>\n" +
                "            회사는 개인정보에 대한 의견수렴 및 불만처리를 담당하는 개인정보 관리책임자 및 담당자를 지정하고 있고, 연락처는 아래와 같습니다.\n" +
                "            <br/><br/>\n" +
                "            개인 정보 관리 책임자<br/>\n" +
                "            이름 : 홍길동<br/>\n" +
                "            전화번호 : 070-0000-0000<br/>\n" +
                "            E-mail : privacy@company.example<br/>\n" +
                "            <br/>\n" +
                "            개인 정보 담당 부서<br/>\n" +
                "            부서 : 정보보호실<br/>\n" +
                "            전화번호 : 070-0000-0000<br/>\n" +
                "            E-mail : privacy@company.example\n" +
                "        </p>\n" +
                "        <br/>\n" +
                "        <p>\n" +
                "            <h3>10. 개인정보관련 의견수렴</h3>\n" +
                "            회사는 개인정보보호와 관련하여 이용자 여러분들의 의견을 수렴하고 있으며 불만을 처리하기 위하여 모든 절차와 방법을 마련하고 있습니다.\n" +
                "            <br/>\n" +
                "            이용자들은 “9. 개인정보 관리책임자 및 담당자의 소속-연락처“항을 참고하여 전화나 메일을 통하여 불만사항을 신고할 수 있고, 회사는 이용자들의 신고사항에 대하여 신속하고도 충분한 답변을 해드릴 것입니다. 또는 정부에서 설치하여 운영중인 아래의 기관에 불만처리를 신청할 수 있습니다.\n" +
                "            <dl>\n" +
                "                <dt>- 개인정보 침해신고센터 (http://www.cyberprivacy.or.kr, 전화 1336)</dt>\n" +
                "                <dt>- 개인정보 분쟁조정위원회 (http://www.kopico.or.kr, 전화 1336)</dt>\n" +
                "                <dt>- 정보보호마크 인증위원회 (http://www.privacymark.or.kr, 전화 02-580-0533)</dt>\n" +
                "                <dt>- 경찰청 (http://www.police.go.kr)</dt>\n" +
                "            </dl>\n" +
                "        </p>\n" +
                "        <br/>\n" +
                "        <p>\n" +
                "            <h3>11. gpskin 고객센터 안내</h3>\n" +
                "            회사는 고객의 민원사항 처리를 위해 고객센터를 운영하고 있으며 운영현황과 연락처는 다음과 같습니다.\n" +
                "            <dl>\n" +
                "                <dt>- 근무시간 : 평일 09:30~12:00, 13:30~18:00 (주말 및 공휴일 휴무)</dt>\n" +
                "                <dt>- 전화번호 : 070-0000-0000</dt>\n" +
                "                <dt>- 팩스 : 02-000-0000</dt>\n" +
                "                <dt>- E-mail : privacy@company.example</dt>\n" +
                "                <dt>- 등기우편 : 서울시 예시구 예시로 1 (예시빌딩) 2층 (주)가나다</dt>\n" +
                "            </dl>\n" +
                "            그 외 개인정보에 관한 상담이 필요한 경우에는 한국정보보호진흥원(KISA)에서 운영하는 개인정보 침해신고센터(전화 : 1336)으로 문의하실 수 있습니다.\n" +
                "        </p>\n" +
                "        <br/>\n" +
                "        <p>\n" +
                "            <h3>부 칙</h3>\n" +
                "            본 개인정보 취급방침은 법령, 정책 또는 보안기술의 변경에 따라 내용의 추가, 삭제 및 수정 등 ‘개인정보 취급방침’의 개정 시 개정 예정일로부터 최소 1개월 전에 회원에게 고지합니다.\n" +
                "            <dl>\n" +
                "                <dt>- 개인정보취급방침 시행일자: 2016-11-15</dt>\n" +
                "            </dl>\n" +
                "        </p>\n" +
                "    </body>\n" +
                "</html>";
        // Full terms of service markup, loaded whenever title is anything other than "private".
        String TermsOfService = "\n" +
                "<html>\n" +
                "    <head>\n" +
                "        <title>gpskin 서비스 이용약관</title>\n" +
                "    </head>\n" +
                "    <body>\n" +
                "        <h1>gpskin 서비스 이용약관</h1>\n" +
                "        <p>\n" +
                "            <h3>제 1조 (목적)</h3>\n" +
                "            회사는이 약관은 주식회사 가나다(이하 “회사” 또는 “가나다”)가 제공하는 모바일 애플리케이션 서비스인 gpskin(이하 “서비스”)을 이용함에 있어서 “회사”와 이용자 간의 권리, 의무에 관한 사항과 기타 필요한 사항에 대하여 규정함을 목적으로 합니다.\n" +
                "        </p>\n" +
                "        <br/>\n" +
                "        <p>\n" +
                "            <h3>제 2조 (정의)</h3>\n" +
                "            이 약관에서 사용하는 용어의 정의는 다음과 같습니다.\n" +
                "            <ol type=\"1\">\n" +
                "                <li>회원”이라 함은 “서비스”에 접속하여 이 약관에 따라 “회사”와 이용계약을 체결하고 “회사”가 제공하는 “서비스”를 이용하는 자를 말합니다.</li>\n" +
                "                <li>“아이디”라 함은 “회원”의 식별과 “서비스” 이용을 위하여 “회원”이 정하고 “회사”가 승인하는 문자와 숫자의 조합을 의미합니다.</li>\n" +
                "                <li>“비밀번호”라 함은 “회원”이 부여 받은 “아이디”와 일치되는 “회원”임을 확인하고 비밀 보호를 위하여 “회원” 자신이 정한 문자 또는 숫자의 조합을 의미합니다.</li>\n" +
                "                <li>“게시물”이라 함은 “회원”이 “서비스”를 이용함에 있어 “서비스” 상에 게시한 부호, 문자, 음성, 화상, 동영상 등의 모든 정보 형태의 내용을 의미합니다.</li>\n" +
                "            </ol>\n" +
                "        </p>\n" +
                "        <br/>\n" +
                "        <p>\n" +
                "            <h3>제 3조 (약관의 효력과 변경)</h3>\n" +
                "            <ol type=\"1\">\n" +
                "                <li>본 약관은 “회원” 가입 시 게재되거나 공지된 내용에 “회원”이 동의함으로써 그 효력이 발생합니다.</li>\n" +
                "                <li>“회사”는 ‘콘텐츠산업 진흥법’, ‘약관의 규제에 관한 법률’, ‘정보통신망 이용촉진 및 정보보호 등에 관한 법률’ 등 관련법을 위배하지 않는 범위에서 이 약관을 개정할 수 있습니다.</li>\n" +
                "                <li>“회사”가 약관을 개정할 경우에는 적용일자 및 개정사유를 명시하여 현행약관과 함께 제 1항의 방식에 따라 개정약관의 적용일자 30일 전부터 적용 전일까지 공지합니다. 다만, “회원”에게 불리한 약관의 개정의 경우에는 공지 외에 일정 기간 내에 “회원”의 전자메일 주소로 발송하고 해당 기간 동안 개정약관의 적용에 대한 “회원”의 동의 여부를 확인합니다.</li>\n" +
                "                <li>“회사”가 제 3항에 따라 개정약관을 공지 또는 통지하면서 [기간 내에 의사를 표시하지 않으면 의사 표시가 표명된 것으로 본다]는 뜻을 공지하였음에도 불구하고, “회원”이 명시적으로 거부의사를 표시하지 아니한 경우에는 “회원”이 개정약관에 동의한 것으로 봅니다.</li>\n" +
                "                <li>이 약관에 동의하지 않는 “회원”에게 “회사”는 약관을 적용할 수 없으며, 이 경우 “회원”은 이용계약을 해지할 수 있습니다. 또한, 기존 약관을 적용할 수 없는 특별한 사정이 있는 경우 “회사”가 이용계약을 해지할 수 있습니다.</li>\n" +
                "            </ol>\n" +
                "        </p>\n" +
                "        <br/>\n" +
                "        <p>\n" +
                "            <h3>제 4조 (약관 외 준칙)</h3>\n" +
                "            <ol type=\"1\">\n" +
                "                <li>“회사”는 “회사”가 제공하는 개별 서비스와 관련하여 별도의 이용약관을 규정할 수 있으며, 개별 서비스의 이용약관이 본 약관과 상충할 경우에는 개별 서비스의 이용약관이 본 약관보다 우선하여 적용됩니다.</li>\n" +
                "                <li>본 약관에 명시되지 않은 사항에 대하여는 ‘콘텐츠산업 진흥법’, ‘약관의 규제에 관한 법률’, ‘정보통신망 이용촉진 및 정보보호 등에 관한 법률’ 등 관계 법령 또는 상관례에 따릅니다.</li>\n" +
                "            </ol>\n" +
                "        </p>\n" +
                "        <br/>\n" +
                "        <p>\n" +
                "            <h3>제 5조 (약관의 종료)</h3>\n" +
                "            본 약관은 “회원”이 \"서비스\"에 접근하거나 이용하는 한 계속해서 유효합니다. 신의성실의 원칙에 비추어 “회원”이 약관에 위반하는 행위를 했다고 보여질 때, “회사”는 언제든지 “회원”이 \"서비스\"에 접근하거나 이용할 권리를 중지 또는 종료시킬 수 있으며 “회원”에 대한 약관의 효력을 종료시킬 수 있습니다.\n" +
                "        </p>\n" +
                "        <br/>\n" +
                "        <p>\n" +
                "            <h3>제 6조 (개인정보보호 의무)</h3>\n" +
                "            “회사”는 “정보통신망법” 등 관계 법령이 정하는 바에 따라 “회원”의 개인정보를 보호하기 위해 노력합니다. 개인정보의 보호 및 사용에 대해서는 관련법 및 “회사”의 개인정보 취급방침이 적용됩니다.\n" +
                "        </p>\n" +
                "        <br/>\n" +
                "        <p>\n" +
                "            <h3>제 7조 (“회사”의 의무)</h3>\n" +
                "            <ol type=\"1\">\n" +
                "                <li>“회사”는 계속적이고 안정적으로 서비스를 제공하기 위하여 최선을 다하여 노력합니다.</li>\n" +
                "                <li>“회사”는 서비스 이용과 관련하여 발생하는 “회원”의 불만 또는 피해구제요청을 적절하게 처리할 수 있도록 필요한 인력 및 시스템을 구비합니다.</li>\n" +
                "                <li>“회사”는 서비스 이용과 관련하여 “회원”으로부터 제기된 의견이나 불만이 정당하다고 인정된 사항에 대해서 처리해야 하며, 처리 과정 및 결과를 게시판이나 전자우편 등을 활용하여 “회원”에게 전달합니다.</li>\n" +
                "            </ol>\n" +
                "        </p>\n" +
                "        <br/>\n" +
                "        <p>\n" +
                "            <h3>제 8조 (“회원”의 의무)</h3>\n" +
                "            <ol type=\"1\">\n" +
                "                <li>“회원”은 다음의 행위를 하여서는 안 됩니다.\n" +
                "                    <ol type=\"i\">\n" +
                "                        <li>신청 또는 변경 시 허위내용의 등록</li>\n" +
                "                        <li>타인의 정보도용</li>\n" +
                "                        <li>“회사”가 게시한 정보의 변경</li>\n" +
                "                        <li>“회사”가 정한 정보 이외의 정보 등의 송신 또는 게시</li>\n" +
                "                        <li>“회사” 및 기타 제 3자의 저작권 등 지적재산권에 대한 침해</li>\n" +
                "                        <li>“회사” 및 기타 제 3자의 명예를 손상시키거나 업무를 방행하는 행위</li>\n" +
                "                        <li>욕설 또는 폭력적인 메시지, 화상, 음성, 기타 공서양속에 반하는 정보를 \"서비스\"에 공개 또는 게시하는 행위</li>\n" +
                "                        <li>“회사”의 동의없이 영리를 목적으로 “서비스”를 사용하는 행위</li>\n" +
                "                        <li>기타 불법적이거나 부당한 행위</li>\n" +
                "                    </ol>\n" +
                "                </li>\n" +
                "                <li>“회원”의 “아이디”와 “비밀번호”에 관한 관리책임은 “회원”에게 있으며, 제 3자가 이용하도록 하여서는 안 됩니다.</li>\n" +
                "                <li>“회원”은 “아이디” 및 “비밀번호”가 도용되거나 제 3자가 사용하고 있음을 인지한 경우에는 이를 즉시 “회사”에 통지하고 “회사”의 안내에 따라야 합니다.</li>\n" +
                "                <li>제 3항의 경우, 해당 “회원”이 “회사”에 그 사실을 통지하지 않거나 통지한 경우에도 “회사”의 안내에 따르지 않아 발생한 불이익에 대해서 “회사”는 책임을 지지 않습니다.</li>\n" +
                "            </ol>\n" +
                "        </p>\n" +
                "        <br/>\n" +
                "        <p>\n" +
                "            <h3>제 9조 (“서비스”의 변경)</h3>\n" +
                "            <ol type=\"1\">\n" +
                "                <li>“회사”는 상당한 이유가 있는 경우에 운영상, 기술살의 필요에 따라 제공하고 있는 전부 또는 일부 “서비스”를 변경할 수 있습니다.</li>\n" +
                "                <li>“서비스”의 내용, 이용방법, 이용시간에 대해 변경이 있는 경우에는 변경 사유, 변경될 서비스의 내용 및 제공 일자 등을 “회원”에게 공지하여야 합니다.</li>\n" +
                "            </ol>\n" +
                "        </p>\n" +
                "        <br/>\n" +
                "        <p>\n" +
                "            <h3>제 10조 (정보의 제공 및 광고의 게재)</h3>\n" +
                "            <ol type=\"1\">\n" +
                "                <li>“회사”는 “회원”이 “서비스” 이용에 필요하다고 인정되는 다양한 정보를 공지사항이나 전자우편 등의 방법으로 “회원”에게 제공할 수 있습니다.</li>\n" +
                "                <li>“회사”는 “서비스” 운영과 관련하여 “서비스” 화면이나 전자우편 등의 방법으로 광고를 게재할 수 있습니다. 광고가 게재된 전자우편을 수신한 “회원”은 수신거절을 “회사”에게 할 수 있습니다.</li>\n" +
                "            </ol>\n" +
                "        </p>\n" +
                "        <br/>\n" +
                "        <p>\n" +
                "            <h3>제 11조 (“게시물”의 저작권 및 관리)</h3>\n" +
                "            <ol type=\"1\">\n" +
                "                <li>“회원”이 “서비스” 내에 게시한 “게시물”의 저작권은 해당 게시물의 저작자에게 귀속됩니다.</li>\n" +
                "                <li>“회원”의 “게시물”이 정보통신망법 및 저작권법 등 관련법에 위반되는 내용을 포함하는 경우, 권리자는 관련법이 정한 절차에 따라 해당 “게시물”의 게시 중단 및 삭제 등을 “회사”에 요청할 수 있으며 “회사”는 관련법에 따라 조치를 취하여야 합니다.</li>\n" +
                "                <li>“회사”는 제 2항에 따른 권리자의 요청이 없는 경우라도 권리 침해가 인정될 만한 사유가 있거나 기타 회사 정책 및 관련법에 위반되는 경우에는 관련법에 따라 해당 “게시물”에 대한 임시 조치 등을 취할 수 있습니다.</li>\n" +
                "            </ol>\n" +
                "        </p>\n" +
                "        <br/>\n" +
                "        <p>\n" +
                "            <h3>제 12조 (권리의 귀속)</h3>\n" +
                "            <ol type=\"1\">\n" +
                "                <li>“서비스”에 대한 저작권 및 지적재산권은 “회사”에 귀속됩니다. 단, “회원”의 “게시물” 및 제휴계약에 따라 제공된 저작물 등은 제외합니다.</li>\n" +
                "                <li>“회사”는 “서비스”와 관련하여 “회사”가 “회원”에게 정한 이용 조건에 따라 계정, “아이디”, 콘텐츠 등을 이용할 수 있는 이용권만을 부여하며, “회원”은 이를 양도, 판매, 담보제공 등의 처분행위를 할 수 없습니다.</li>\n" +
                "            </ol>\n" +
                "        </p>\n" +
                "        <br/>\n" +
                "        <p>\n" +
                "            <h3>제 13조 (이용제한 등)</h3>\n" +
                "            <ol type=\"1\">\n" +
                "                <li>“회사”는 “회원”이 본 약관의 의무를 위반하거나 “서비스”의 정상적인 운영을 방해한 경우에 경고, 일시정지, 영구이용정지 등으로 “서비스” 이용을 제한할 수 있습니다.</li>\n" +
                "                <li>“회원”은 본 조에 따른 이용제한 등에 대하여 “회사”가 정한 절차에 따라 이의신청을 할 수 있습니다. “회원”이 신청한 이의가 정당하다고 “회사”가 인정하는 경우, “회사”는 즉시 “서비스”의 이용을 재개합니다.</li>\n" +
                "            </ol>\n" +
                "        </p>\n" +
                "        <br/>\n" +
                "        <p>\n" +
                "            <h3>제 14조 (준거법 및 재판관할)</h3>\n" +
                "            <ol type=\"1\">\n" +
                "                <li>“회사”와 “회원” 간 제기된 소송은 대한민국법을 준거법으로 합니다.</li>\n" +
                "                <li>“회사”와 “회원” 간 발생한 분쟁에 관한 소송은 제소 당시의 “회원”의 주소에 의하고, 주소가 없는 경우 거소를 관할하는 지방법원의 전속관할로 합니다. 단, 제소 당시 “회원”의 주소 또는 거소가 명확하지 아니한 경우의 관할법원은 민사소송법에 따라 정합니다.</li>\n" +
                "                <li>해외에 주소나 거소가 있는 “회원”의 경우, “회사”와 “회원” 간 발생한 분쟁에 관한 소송은 제 2항에도 불구하고 대한민국 서울중앙지방법원을 관할법원으로 합니다.</li>\n" +
                "            </ol>\n" +
                "        </p>\n" +
                "        <br/>\n" +
                "        <p>\n" +
                "            <h3>부칙</h3>\n" +
                "            <ol type=\"1\">\n" +
                "                <li>이 약관은 2016년 11월 15일부터 적용됩니다.</li>\n" +
                "            </ol>\n" +
                "        </p>\n" +
                "    </body>\n" +
                "</html>";

        // The client must be set before any load so that link taps go through WebClientClass;
        // without a client, the WebView hands a clicked URL to the system to choose an app.
        policy = (WebView) view.findViewById(R.id.webView);
        policy.setWebViewClient(new WebClientClass());
        WebSettings webSettings = policy.getSettings();
        // Applies to every page this WebView loads, including pages reached by following links out
        // of the static documents.
        webSettings.setJavaScriptEnabled(true);
        policy.canGoBack();

        // Written as a constant-first equals so a null title is a plain false. For example,
        // titleInstance("private") leads here, while titleInstance("terms") or a fragment with no
        // arguments takes the else branch.
        if ("private".equals(title)) {
            textViewNavigationTitleTv.setText("개인정보 취급방침");

            // A null base URL makes the page's origin about:blank, so relative links in the markup
            // would not resolve. The history argument is an assignment expression, so its value is
            // null, the same as in the else branch.
            policy.loadDataWithBaseURL(null, PrivatePolicy, "text/html", "utf-8", TermsOfService = null);
        }else
        {
            textViewNavigationTitleTv.setText("서비스 이용약관");

            // Loaded through loadDataWithBaseURL with the utf-8 encoding named, so the Korean text
            // in the markup is decoded as UTF-8.
            policy.loadDataWithBaseURL(null, TermsOfService, "text/html", "utf-8", null);
        }

        // Registered last, after the document is loaded; onClick ignores every view whose id
        // differs from the back control's.
        TextViewBackBtn.setOnClickListener(this);

        return view;
    }

    /**
     * Not a Fragment callback, so nothing reaches it unless other code calls it; it logs and then
     * takes the same path as a tap on the back control.
     */
    public void onBackPressed() {
        Log.d(FRAGMENT_TAG, "back pressed");
        onClick(TextViewBackBtn);
    }

    /**
     * Requires the fragment to be attached to a MainActivity, since getActivity is cast to
     * MainActivity and getFragmentManager is used without a null check.
     */
    @Override
    public void onClick(@NonNull View v) {
        // Matching by id rather than by reference lets onBackPressed pass the stored back view and
        // take the same branch as a real tap.
        if (v.getId() == TextViewBackBtn.getId())
        {
            ((MainActivity) getActivity()).setCurrentFragment("SettingFragment");
            // MainActivity is told about SettingFragment before the removal is committed; commit
            // only schedules the transaction, so this fragment is still attached when the call
            // returns.
            getFragmentManager().beginTransaction().remove(this).commit();
        }
    }

    /**
     * Keeps link navigation inside the fragment's WebView and asks for a redraw once each page
     * finishes loading.
     */
    private class WebClientClass extends WebViewClient {

        /**
         * Returning true tells the WebView the host handled the URL, so it does no handling of its
         * own; the loadUrl call above then keeps the new page in this same WebView instead of
         * opening another app.
         */
        @Override
        public boolean shouldOverrideUrlLoading(@NonNull WebView view, String url) {
            // I give WebView url load directly.
            view.loadUrl(url);

            return true;
        }

        /**
         * Only defers to the base class; it adds no behaviour, such as a progress indicator, at
         * page start.
         */
        @Override
        public void onPageStarted(WebView view, String url, Bitmap favicon) {
            super.onPageStarted(view, url, favicon);
        }

        /**
         * Called once a page finishes loading, for the initial document and for any link followed
         * from it.
         */
        @Override
        public void onPageFinished(@NonNull WebView view, String url) {
            super.onPageFinished(view, url);

            // Marks the WebView for redraw so the finished page is painted on the next frame.
            view.invalidate();
        }
    }
}
