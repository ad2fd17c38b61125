/*
 * Backs a RecyclerView list of districts that can be narrowed by a text query and picked by
 * position. A master list and a filtered view of it are held in fields. loadDistricts builds a
 * fixed list of 685 entries and passes it to setDistricts, which points both fields at that one
 * list object and refreshes the view. filter rebuilds only the filtered view, using a literal,
 * case-insensitive substring test against each row's name and nameHindi, and every change is
 * followed by notifyDataSetChanged. getItemCount, onBindViewHolder and onDistrictClick all index
 * the filtered view, so a position only has meaning against the most recent filter, and a click
 * hands that row to the DistrictListener supplied at construction.
 */
package com.lorvetro.mini.app.ui.adapters;

import android.databinding.DataBindingUtil;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.ViewGroup;

import com.lorvetro.mini.app.R;
import com.lorvetro.mini.app.callbacks.DistrictListener;
import com.lorvetro.mini.app.databinding.ItemDistrictListBinding;
import com.lorvetro.mini.app.network.models.districts.DistrictNetwork;
import com.lorvetro.mini.app.ui.customView.recycler.TitleViewHolder;

import java.util.ArrayList;
import java.util.List;
import java.util.regex.Pattern;

/**
 * The generic RecyclerView.ViewHolder appears in the signatures, but the adapter creates and casts
 * to TitleViewHolder only. getItemViewType is not overridden, so every row uses the single
 * item_district_list layout and any holder can be rebound to any position.
 */
public class DistrictAdapter2 extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    /**
     * Receives the selected row from onDistrictClick. It is set once in the constructor and is not
     * null-checked before use, so a null listener shows up only when a row is clicked.
     */
    DistrictListener listener;
    /**
     * The master list that every filter pass reads. It starts as an empty ArrayList so that
     * getItemCount and filter work before any data arrives. After setDistricts it is the caller's
     * own list object, not a copy, so changes that owner later makes to the list also change what
     * this adapter holds.
     */
    List<DistrictNetwork> allDistricts = new ArrayList<>();
    /**
     * The rows currently shown, in master-list order. After setDistricts or an empty query it is
     * the same object as allDistricts. After a non-empty query it is a new list built by filter.
     * Positions from the RecyclerView and from onDistrictClick index this list and never
     * allDistricts.
     */
    List<DistrictNetwork> filteredDistricts = new ArrayList<>();

    /**
     * Stores the listener only. Both lists stay empty, so the adapter reports zero items until
     * setDistricts or loadDistricts supplies data.
     */
    public DistrictAdapter2(final DistrictListener listener) {
        this.listener = listener;
    }

    /**
     * Called by the RecyclerView only when no recycled holder is available. Because there is one
     * view type, viewType is ignored.
     */
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // The inflater comes from the parent's context, so the row is inflated with that context's
        // theme and resources.
        LayoutInflater layoutInflater = LayoutInflater.from(parent.getContext());
        // attachToParent is false because the RecyclerView adds the row view to parent itself, and
        // it would reject a view that already had a parent. Both the generated binding and this
        // adapter are handed to TitleViewHolder.
        return new TitleViewHolder((ItemDistrictListBinding) DataBindingUtil.inflate(layoutInflater, R.layout.item_district_list, parent, false), this);
    }

    /**
     * Reads the row from filteredDistricts, the same list getItemCount measures, so any position
     * from 0 to size minus 1 supplied by the RecyclerView is in range. The cast holds because
     * onCreateViewHolder only ever creates TitleViewHolder.
     */
    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        // Only nameHindi is shown as the row title, while filter also tests name. A row can
        // therefore stay visible because the query matched text the row does not display.
        DistrictNetwork thirdFilter = filteredDistricts.get(position);
        ((TitleViewHolder) holder).setTitle(thirdFilter.nameHindi);
    }

    /**
     * Sizes the list from the filtered view, so after a query the RecyclerView asks for exactly as
     * many rows as matched, and zero when nothing matched.
     */
    @Override
    public int getItemCount() {
        // Before any data is set this returns 0, because both lists start as empty ArrayLists.
        return filteredDistricts.size();
    }

    /**
     * Replaces the data only when the argument is non-null and has at least one element. A null or
     * empty list is ignored and leaves the previous rows and any active filter untouched, so this
     * method cannot be used to clear the list.
     */
    public void setDistricts(List<DistrictNetwork> districts) {
        if (districts != null) {
            if (districts.size() > 0) {
                // Keeps the reference itself, with no copy, so this adapter and the caller share
                // the list from here on.
                allDistricts = districts;
                // Points the filtered view at the same object, which drops any query in effect. A
                // query typed before this call stops applying until filter runs again.
                filteredDistricts = allDistricts;
                // A full refresh is used because both size and contents may have changed, and no
                // per-item difference is computed.
                notifyDataSetChanged();
            }
        }
    }

    /**
     * Builds a new list of 685 fixed entries on every call and installs it through setDistricts.
     * Calling it again discards any active filter and replaces the master list with a fresh
     * object. The list is never empty, so setDistricts always accepts it.
     */
    public void loadDistricts() {
        // A newly allocated local list. Nothing else holds it until setDistricts stores it as both
        // allDistricts and filteredDistricts.
        List<DistrictNetwork> districts = new ArrayList<>();
        // Each entry passes four values: an underscore-joined string whose prefix is shared across
        // a state's block, a Latin 'district,state' string, a Devanagari string of the same shape,
        // and an integer. The integer starts at 1 and rises by one per entry up to 685, equal to
        // list index plus one. Blocks follow the alphabetical order of the Latin state text. Here
        // are 3 entries, integers 1 to 3, and a substring search for 'andaman' hits all three,
        // even Nicobar, because each string repeats the state text.
        districts.add(new DistrictNetwork("AN_NI", "Nicobar,Andaman and Nicobar", "निकोबार,अण्डमान और निकोबार द्वीपसमूह", 1));
        districts.add(new DistrictNetwork("AN_NA", "North and Middle Andaman,Andaman and Nicobar", "उत्तर और मध्य अंडमान,अण्डमान और निकोबार द्वीपसमूह", 2));
        districts.add(new DistrictNetwork("AN_SA", "South Andaman,Andaman and Nicobar", "दक्षिण अंडमान,अण्डमान और निकोबार द्वीपसमूह", 3));
        // 13 entries, integers 4 to 16, in alphabetical order of district. A substring search for
        // 'godavari' would hit both East and West Godavari. A search for 'andhra' keeps all 13 and
        // excludes the Andaman block above, whose text never contains those letters together.
        districts.add(new DistrictNetwork("AP_AN", "Anantapur,Andhra Pradesh", "अनंतपुर,आन्ध्र प्रदेश", 4));
        districts.add(new DistrictNetwork("AP_CH", "Chittoor,Andhra Pradesh", "चित्तूर,आन्ध्र प्रदेश", 5));
        districts.add(new DistrictNetwork("AP_EG", "East Godavari,Andhra Pradesh", "पूर्वी गोदावरी,आन्ध्र प्रदेश", 6));
        districts.add(new DistrictNetwork("AP_GU", "Guntur,Andhra Pradesh", "गुंटूर,आन्ध्र प्रदेश", 7));
        districts.add(new DistrictNetwork("AP_CU", "Kadapa,Andhra Pradesh", "कडपा,आन्ध्र प्रदेश", 8));
        districts.add(new DistrictNetwork("AP_KR", "Krishna,Andhra Pradesh", "कृष्णा,आन्ध्र प्रदेश", 9));
        districts.add(new DistrictNetwork("AP_KU", "Kurnool,Andhra Pradesh", "कुरनूल,आन्ध्र प्रदेश", 10));
        districts.add(new DistrictNetwork("AP_PR", "Prakasam,Andhra Pradesh", "प्रकाशम,आन्ध्र प्रदेश", 11));
        districts.add(new DistrictNetwork("AP_NE", "Sri Potti Sriramulu Nellore,Andhra Pradesh", "श्री पोट्टि श्रीरामुलु नेल्लोर,आन्ध्र प्रदेश", 12));
        districts.add(new DistrictNetwork("AP_SR", "Srikakulam,Andhra Pradesh", "श्रीकाकुलम,आन्ध्र प्रदेश", 13));
        districts.add(new DistrictNetwork("AP_VS", "Visakhapatnam,Andhra Pradesh", "विशाखापत्तनम,आन्ध्र प्रदेश", 14));
        districts.add(new DistrictNetwork("AP_VZ", "Vizianagaram,Andhra Pradesh", "विजयनगरम,आन्ध्र प्रदेश", 15));
        districts.add(new DistrictNetwork("AP_WG", "West Godavari,Andhra Pradesh", "पश्चिम गोदावरी,आन्ध्र प्रदेश", 16));
        // 18 entries, integers 17 to 34. The state text contains 'Pradesh', so a search for
        // 'pradesh' keeps this block together with the Andhra, Himachal, Madhya and Uttar Pradesh
        // blocks: 13 + 18 + 12 + 52 + 75 = 170 of the 685 rows.
        districts.add(new DistrictNetwork("AR_AJ", "Anjaw,Arunachal Pradesh", "अन्जाव,अरुणाचल प्रदेश", 17));
        districts.add(new DistrictNetwork("AR_CH", "Changlang,Arunachal Pradesh", "चांगलांग,अरुणाचल प्रदेश", 18));
        districts.add(new DistrictNetwork("AR_EK", "East Kameng,Arunachal Pradesh", "पूर्वी कामेंग,अरुणाचल प्रदेश", 19));
        districts.add(new DistrictNetwork("AR_ES", "East Siang,Arunachal Pradesh", "पूर्वी सियांग,अरुणाचल प्रदेश", 20));
        districts.add(new DistrictNetwork("AR_Not Yet Assigned", "Kamle,Arunachal Pradesh", "कमले,अरुणाचल प्रदेश", 21));
        districts.add(new DistrictNetwork("AR_KK", "Kurung Kumey,Arunachal Pradesh", "कुरुंग कुमे,अरुणाचल प्रदेश", 22));
        districts.add(new DistrictNetwork("AR_EL", "Lohit,Arunachal Pradesh", "लोहित,अरुणाचल प्रदेश", 23));
        districts.add(new DistrictNetwork("AR_LD", "Longding,Arunachal Pradesh", "लोंगडिंग,अरुणाचल प्रदेश", 24));
        districts.add(new DistrictNetwork("AR_DV", "Lower Dibang Valley,Arunachal Pradesh", "निचली दिबांग घाटी,अरुणाचल प्रदेश", 25));
        districts.add(new DistrictNetwork("AR_LB", "Lower Subansiri,Arunachal Pradesh", "लोअर सुबनसिरी,अरुणाचल प्रदेश", 26));
        districts.add(new DistrictNetwork("AR_PA", "Papum Pare,Arunachal Pradesh", "पापुम पारे,अरुणाचल प्रदेश", 27));
        districts.add(new DistrictNetwork("AR_TA", "Tawang,Arunachal Pradesh", "तवांग,अरुणाचल प्रदेश", 28));
        districts.add(new DistrictNetwork("AR_TI", "Tirap,Arunachal Pradesh", "तिरप,अरुणाचल प्रदेश", 29));
        districts.add(new DistrictNetwork("AR_UD", "Upper Dibang Valley,Arunachal Pradesh", "ऊपरी दिबांग घाटी,अरुणाचल प्रदेश", 30));
        districts.add(new DistrictNetwork("AR_US", "Upper Siang,Arunachal Pradesh", "अपर सियांग,अरुणाचल प्रदेश", 31));
        districts.add(new DistrictNetwork("AR_UB", "Upper Subansiri,Arunachal Pradesh", "अपर सुबनसिरी,अरुणाचल प्रदेश", 32));
        districts.add(new DistrictNetwork("AR_WK", "West Kameng,Arunachal Pradesh", "पश्चिम कामेंग,अरुणाचल प्रदेश", 33));
        districts.add(new DistrictNetwork("AR_WS", "West Siang,Arunachal Pradesh", "पश्चिम सियांग,अरुणाचल प्रदेश", 34));
        // 33 entries, integers 35 to 67. Substring matching makes short queries broad here.
        // 'kamrup' keeps both Kamrup and Kamrup Metropolitan, 'karbi anglong' keeps Karbi Anglong
        // and West Karbi Anglong, and 'goa' keeps Goalpara as well as the two Goa entries further
        // down. 'lakhimpur' keeps Lakhimpur here and Lakhimpur Kheri in the Uttar Pradesh block.
        districts.add(new DistrictNetwork("AS_BK", "Baksa,Assam", "बक्सा,असम", 35));
        districts.add(new DistrictNetwork("AS_BP", "Barpeta,Assam", "बारपेटा,असम", 36));
        districts.add(new DistrictNetwork("AS_BS", "Bishwanath,Assam", "बिशानुथ,असम", 37));
        districts.add(new DistrictNetwork("AS_BO", "Bongaigaon,Assam", "बोंगईगांव,असम", 38));
        districts.add(new DistrictNetwork("AS_CA", "Cachar,Assam", "कछार,असम", 39));
        districts.add(new DistrictNetwork("AS_CD", "Charaideo,Assam", "चराइडो,असम", 40));
        districts.add(new DistrictNetwork("AS_CH", "Chirang,Assam", "चिरांग,असम", 41));
        districts.add(new DistrictNetwork("AS_DR", "Darrang,Assam", "दरांग,असम", 42));
        districts.add(new DistrictNetwork("AS_DM", "Dhemaji,Assam", "धेमाजी,असम", 43));
        districts.add(new DistrictNetwork("AS_DU", "Dhubri,Assam", "धुबरी,असम", 44));
        districts.add(new DistrictNetwork("AS_DI", "Dibrugarh,Assam", "डिब्रूगढ़,असम", 45));
        districts.add(new DistrictNetwork("AS_NC", "Dima Hasao,Assam", "दीमा हसाओ,असम", 46));
        districts.add(new DistrictNetwork("AS_GP", "Goalpara,Assam", "गोलपाड़ा,असम", 47));
        districts.add(new DistrictNetwork("AS_GG", "Golaghat,Assam", "गोलाघाट,असम", 48));
        districts.add(new DistrictNetwork("AS_HA", "Hailakandi,Assam", "हैलाकांडी,असम", 49));
        districts.add(new DistrictNetwork("AS_HJ", "Hojai,Assam", "हुजाई,असम", 50));
        districts.add(new DistrictNetwork("AS_JO", "Jorhat,Assam", "जोरहाट,असम", 51));
        districts.add(new DistrictNetwork("AS_KU", "Kamrup,Assam", "कामरूप,असम", 52));
        districts.add(new DistrictNetwork("AS_KM", "Kamrup Metropolitan,Assam", "कामरूप महानगर,असम", 53));
        districts.add(new DistrictNetwork("AS_KG", "Karbi Anglong,Assam", "कार्बी आंगलोंग,असम", 54));
        districts.add(new DistrictNetwork("AS_KR", "Karimganj,Assam", "करीमगंज,असम", 55));
        districts.add(new DistrictNetwork("AS_KJ", "Kokrajhar,Assam", "कोकराझार,असम", 56));
        districts.add(new DistrictNetwork("AS_LA", "Lakhimpur,Assam", "लखीमपुर,असम", 57));
        districts.add(new DistrictNetwork("AS_MJ", "Majuli,Assam", "माजुली,असम", 58));
        districts.add(new DistrictNetwork("AS_MA", "Morigaon,Assam", "मोरीगांव,असम", 59));
        districts.add(new DistrictNetwork("AS_NN", "Nagaon,Assam", "नगांव,असम", 60));
        districts.add(new DistrictNetwork("AS_NB", "Nalbari,Assam", "नलबाड़ी,असम", 61));
        districts.add(new DistrictNetwork("AS_ST", "Sivasagar,Assam", "शिवसागर,असम", 62));
        districts.add(new DistrictNetwork("AS_SM", "South Salmara-Mankachar,Assam", "दक्षिण सलमार-मनकाचर,असम", 63));
        districts.add(new DistrictNetwork("AS_SO", "Sonitpur,Assam", "सोनितपुर,असम", 64));
        districts.add(new DistrictNetwork("AS_TI", "Tinsukia,Assam", "तिनसुकिया,असम", 65));
        districts.add(new DistrictNetwork("AS_UD", "Udalguri,Assam", "उदलगुड़ी,असम", 66));
        districts.add(new DistrictNetwork("AS_WK", "West Karbi Anglong,Assam", "पश्चिम करबी आंगलोंग,असम", 67));
        // 38 entries, integers 68 to 105, the third-largest block after Uttar Pradesh and Madhya
        // Pradesh. Aurangabad appears here and again under Maharashtra, differing only in the
        // state part, so a search for 'aurangabad' returns two rows that the user tells apart by
        // the text after the comma. 'champaran' keeps East and West Champaran.
        districts.add(new DistrictNetwork("BR_AR", "Araria,Bihar", "अररिया,बिहार", 68));
        districts.add(new DistrictNetwork("BR_AW", "Arwal,Bihar", "अरवल,बिहार", 69));
        districts.add(new DistrictNetwork("BR_AU", "Aurangabad,Bihar", "औरंगाबाद,बिहार", 70));
        districts.add(new DistrictNetwork("BR_BA", "Banka,Bihar", "बांका,बिहार", 71));
        districts.add(new DistrictNetwork("BR_BE", "Begusarai,Bihar", "बेगूसराय,बिहार", 72));
        districts.add(new DistrictNetwork("BR_BG", "Bhagalpur,Bihar", "भागलपुर,बिहार", 73));
        districts.add(new DistrictNetwork("BR_BJ", "Bhojpur,Bihar", "भोजपुर,बिहार", 74));
        districts.add(new DistrictNetwork("BR_BU", "Buxar,Bihar", "बक्सर,बिहार", 75));
        districts.add(new DistrictNetwork("BR_DA", "Darbhanga,Bihar", "दरभंगा,बिहार", 76));
        districts.add(new DistrictNetwork("BR_EC", "East Champaran,Bihar", "पूर्वी चंपारण,बिहार", 77));
        districts.add(new DistrictNetwork("BR_GA", "Gaya,Bihar", "गया,बिहार", 78));
        districts.add(new DistrictNetwork("BR_GO", "Gopalganj,Bihar", "गोपालगंज,बिहार", 79));
        districts.add(new DistrictNetwork("BR_JA", "Jamui,Bihar", "जमुई,बिहार", 80));
        districts.add(new DistrictNetwork("BR_JE", "Jehanabad,Bihar", "जहानाबाद,बिहार", 81));
        districts.add(new DistrictNetwork("BR_KM", "Kaimur,Bihar", "कैमूर,बिहार", 82));
        districts.add(new DistrictNetwork("BR_KT", "Katihar,Bihar", "कटिहार,बिहार", 83));
        districts.add(new DistrictNetwork("BR_KH", "Khagaria,Bihar", "खगरिया,बिहार", 84));
        districts.add(new DistrictNetwork("BR_KI", "Kishanganj,Bihar", "किशनगंज,बिहार", 85));
        districts.add(new DistrictNetwork("BR_LA", "Lakhisarai,Bihar", "लखीसराय,बिहार", 86));
        districts.add(new DistrictNetwork("BR_MP", "Madhepura,Bihar", "मधेपुरा,बिहार", 87));
        districts.add(new DistrictNetwork("BR_MB", "Madhubani,Bihar", "मधुबनी,बिहार", 88));
        districts.add(new DistrictNetwork("BR_MG", "Munger,Bihar", "मुंगेर,बिहार", 89));
        districts.add(new DistrictNetwork("BR_MZ", "Muzaffarpur,Bihar", "मुजफ्फरपुर,बिहार", 90));
        districts.add(new DistrictNetwork("BR_NL", "Nalanda,Bihar", "नालंदा,बिहार", 91));
        districts.add(new DistrictNetwork("BR_NW", "Nawada,Bihar", "नवादा,बिहार", 92));
        districts.add(new DistrictNetwork("BR_PA", "Patna,Bihar", "पटना,बिहार", 93));
        districts.add(new DistrictNetwork("BR_PU", "Purnia,Bihar", "पूर्णिया,बिहार", 94));
        districts.add(new DistrictNetwork("BR_RO", "Rohtas,Bihar", "रोहतास,बिहार", 95));
        districts.add(new DistrictNetwork("BR_SH", "Saharsa,Bihar", "सहरसा,बिहार", 96));
        districts.add(new DistrictNetwork("BR_SM", "Samastipur,Bihar", "समस्तीपुर,बिहार", 97));
        districts.add(new DistrictNetwork("BR_SR", "Saran,Bihar", "सरन,बिहार", 98));
        districts.add(new DistrictNetwork("BR_SP", "Sheikhpura,Bihar", "शेखपुरा,बिहार", 99));
        districts.add(new DistrictNetwork("BR_SO", "Sheohar,Bihar", "शिवहर,बिहार", 100));
        districts.add(new DistrictNetwork("BR_ST", "Sitamarhi,Bihar", "सीतामढ़ी,बिहार", 101));
        districts.add(new DistrictNetwork("BR_SW", "Siwan,Bihar", "सिवान,बिहार", 102));
        districts.add(new DistrictNetwork("BR_SU", "Supaul,Bihar", "सुपौल,बिहार", 103));
        districts.add(new DistrictNetwork("BR_VA", "Vaishali,Bihar", "वैशाली,बिहार", 104));
        districts.add(new DistrictNetwork("BR_WC", "West Champaran,Bihar", "पश्चिम चंपारण,बिहार", 105));
        // The single Chandigarh entry, integer 106. Its district and state text are the same word,
        // so a search for 'chandigarh' returns this one row.
        districts.add(new DistrictNetwork("CH_CH", "Chandigarh,Chandigarh", "चंडीगढ़,चण्डीगढ़", 106));
        // 21 entries, integers 107 to 127. Bilaspur also appears under Himachal Pradesh. The
        // Devanagari district part of Raigarh here is identical to that of Raigad under
        // Maharashtra, so a Devanagari search for that district part returns rows from both
        // states. Kabirdham carries a bracketed alternate name, which filter matches literally.
        districts.add(new DistrictNetwork("CG_Not Yet Assigned", "Balod,Chhattisgarh", "बालोद,छत्तीसगढ़", 107));
        districts.add(new DistrictNetwork("CG_BA", "Bastar,Chhattisgarh", "बस्तर,छत्तीसगढ़", 108));
        districts.add(new DistrictNetwork("CG_BJ", "Bijapur,Chhattisgarh", "बीजापुर,छत्तीसगढ़", 109));
        districts.add(new DistrictNetwork("CG_BI", "Bilaspur,Chhattisgarh", "बिलासपुर,छत्तीसगढ़", 110));
        districts.add(new DistrictNetwork("CG_DA", "Dantewada,Chhattisgarh", "दंतेवाड़ा,छत्तीसगढ़", 111));
        districts.add(new DistrictNetwork("CG_DH", "Dhamtari,Chhattisgarh", "धमतरी,छत्तीसगढ़", 112));
        districts.add(new DistrictNetwork("CG_DU", "Durg,Chhattisgarh", "दुर्ग,छत्तीसगढ़", 113));
        districts.add(new DistrictNetwork("CG_JC", "Janjgir-Champa,Chhattisgarh", "जांजगीर-चंपा,छत्तीसगढ़", 114));
        districts.add(new DistrictNetwork("CG_JA", "Jashpur,Chhattisgarh", "जशपुर,छत्तीसगढ़", 115));
        districts.add(new DistrictNetwork("CG_KW", "Kabirdham (Kawardha),Chhattisgarh", "कबीरधाम (कवर्धा),छत्तीसगढ़", 116));
        districts.add(new DistrictNetwork("CG_KK", "Kanker,Chhattisgarh", "कांकेर,छत्तीसगढ़", 117));
        districts.add(new DistrictNetwork("CG_KB", "Korba,Chhattisgarh", "कोरबा,छत्तीसगढ़", 118));
        districts.add(new DistrictNetwork("CG_KJ", "Korea,Chhattisgarh", "कोरिया,छत्तीसगढ़", 119));
        districts.add(new DistrictNetwork("CG_MA", "Mahasamund,Chhattisgarh", "महासमुंद,छत्तीसगढ़", 120));
        districts.add(new DistrictNetwork("CG_NR", "Narayanpur,Chhattisgarh", "नारायणपुर,छत्तीसगढ़", 121));
        districts.add(new DistrictNetwork("CG_RG", "Raigarh,Chhattisgarh", "रायगढ़,छत्तीसगढ़", 122));
        districts.add(new DistrictNetwork("CG_RP", "Raipur,Chhattisgarh", "रायपुर,छत्तीसगढ़", 123));
        districts.add(new DistrictNetwork("CG_RN", "Rajnandgaon,Chhattisgarh", "राजनंदगांव,छत्तीसगढ़", 124));
        districts.add(new DistrictNetwork("CG_SK", "Sukma,Chhattisgarh", "सुकमा,छत्तीसगढ़", 125));
        districts.add(new DistrictNetwork("CG_SJ", "Surajpur,Chhattisgarh", "सूरजपुर,छत्तीसगढ़", 126));
        districts.add(new DistrictNetwork("CG_SG", "Surguja,Chhattisgarh", "सरगुजा,छत्तीसगढ़", 127));
        // A single entry, integer 128, whose district and state text are the same, like the
        // Chandigarh entry.
        districts.add(new DistrictNetwork("DN_DN", "Dadra and Nagar Haveli,Dadra and Nagar Haveli", "दादरा और नगर हवेली,दादरा और नगर हवेली", 128));
        // 2 entries, integers 129 and 130. The state text 'Daman and Diu' contains both district
        // names, so a search for 'diu' or 'daman' keeps both rows.
        districts.add(new DistrictNetwork("DD_DA", "Daman,Daman and Diu", "दमन,दमन और दीव", 129));
        districts.add(new DistrictNetwork("DD_DI", "Diu,Daman and Diu", "दीव,दमन और दीव", 130));
        // 10 entries, integers 131 to 140. Every Latin string in this block ends with ',Delhi' and
        // no other entry contains 'delhi', so that query returns exactly these ten rows.
        districts.add(new DistrictNetwork("DL_CD", "Central Delhi,Delhi", "मध्य दिल्ली,दिल्ली", 131));
        districts.add(new DistrictNetwork("DL_ED", "East Delhi,Delhi", "पूर्वी दिल्ली,दिल्ली", 132));
        districts.add(new DistrictNetwork("DL_ND", "New Delhi,Delhi", "नई दिल्ली,दिल्ली", 133));
        districts.add(new DistrictNetwork("DL_NO", "North Delhi,Delhi", "उत्तरी दिल्ली,दिल्ली", 134));
        districts.add(new DistrictNetwork("DL_NE", "North East Delhi,Delhi", "उत्तर पूर्वी दिल्ली,दिल्ली", 135));
        districts.add(new DistrictNetwork("DL_NW", "North West Delhi,Delhi", "उत्तर पश्चिम दिल्ली,दिल्ली", 136));
        districts.add(new DistrictNetwork("DL_Not Yet Assigned", "Shahdara,Delhi", "शाहदरा,दिल्ली", 137));
        districts.add(new DistrictNetwork("DL_SD", "South Delhi,Delhi", "दक्षिण दिल्ली,दिल्ली", 138));
        districts.add(new DistrictNetwork("DL_SW", "South West Delhi,Delhi", "दक्षिण पश्चिम दिल्ली,दिल्ली", 139));
        districts.add(new DistrictNetwork("DL_WD", "West Delhi,Delhi", "पश्चिम दिल्ली,दिल्ली", 140));
        // 2 entries, integers 141 and 142. A search for ',goa' returns only these two, because the
        // leading comma rules out Goalpara in the Assam block, which plain 'goa' would also match.
        districts.add(new DistrictNetwork("GA_NG", "North Goa,Goa", "उत्तर गोवा,गोवा", 141));
        districts.add(new DistrictNetwork("GA_SG", "South Goa,Goa", "दक्षिण गोवा,गोवा", 142));
        // 33 entries, integers 143 to 175. 'kantha' keeps Banaskantha and Sabarkantha. 'gujarat'
        // keeps all 33, since the state text is repeated in every string.
        districts.add(new DistrictNetwork("GJ_AH", "Ahmedabad,Gujarat", "अहमदाबाद,गुजरात", 143));
        districts.add(new DistrictNetwork("GJ_AM", "Amreli,Gujarat", "अमरेली,गुजरात", 144));
        districts.add(new DistrictNetwork("GJ_AN", "Anand,Gujarat", "आनंद,गुजरात", 145));
        districts.add(new DistrictNetwork("GJ_AR", "Aravalli,Gujarat", "अरावली,गुजरात", 146));
        districts.add(new DistrictNetwork("GJ_BK", "Banaskantha,Gujarat", "बनासकांठा,गुजरात", 147));
        districts.add(new DistrictNetwork("GJ_BR", "Bharuch,Gujarat", "भरूच,गुजरात", 148));
        districts.add(new DistrictNetwork("GJ_BV", "Bhavnagar,Gujarat", "भावनगर,गुजरात", 149));
        districts.add(new DistrictNetwork("GJ_BT", "Botad,Gujarat", "बोटाड,गुजरात", 150));
        districts.add(new DistrictNetwork("GJ_CU", "Chhota Udepur,Gujarat", "छोटा उदेपुर,गुजरात", 151));
        districts.add(new DistrictNetwork("GJ_DA", "Dahod,Gujarat", "दाहोद,गुजरात", 152));
        districts.add(new DistrictNetwork("GJ_DG", "Dang,Gujarat", "डैंग,गुजरात", 153));
        districts.add(new DistrictNetwork("GJ_DD", "Devbhoomi Dwarka,Gujarat", "देवभूमि द्वारका,गुजरात", 154));
        districts.add(new DistrictNetwork("GJ_GA", "Gandhinagar,Gujarat", "गांधीनगर,गुजरात", 155));
        districts.add(new DistrictNetwork("GJ_GS", "Gir Somnath,Gujarat", "गिर सोमनाथ,गुजरात", 156));
        districts.add(new DistrictNetwork("GJ_JA", "Jamnagar,Gujarat", "जामनगर,गुजरात", 157));
        districts.add(new DistrictNetwork("GJ_JU", "Junagadh,Gujarat", "जूनागढ़,गुजरात", 158));
        districts.add(new DistrictNetwork("GJ_KH", "Kheda,Gujarat", "खेड़ा,गुजरात", 159));
        districts.add(new DistrictNetwork("GJ_KA", "Kutch,Gujarat", "कच्छ,गुजरात", 160));
        districts.add(new DistrictNetwork("GJ_MH", "Mahisagar,Gujarat", "महिसागर,गुजरात", 161));
        districts.add(new DistrictNetwork("GJ_MA", "Mehsana,Gujarat", "मेहसाणा,गुजरात", 162));
        districts.add(new DistrictNetwork("GJ_MB", "Morbi,Gujarat", "मोरबी,गुजरात", 163));
        districts.add(new DistrictNetwork("GJ_NR", "Narmada,Gujarat", "नर्मदा,गुजरात", 164));
        districts.add(new DistrictNetwork("GJ_NV", "Navsari,Gujarat", "नवसारी,गुजरात", 165));
        districts.add(new DistrictNetwork("GJ_PM", "Panchmahal,Gujarat", "पंचमहल,गुजरात", 166));
        districts.add(new DistrictNetwork("GJ_PA", "Patan,Gujarat", "पाटन,गुजरात", 167));
        districts.add(new DistrictNetwork("GJ_PO", "Porbandar,Gujarat", "पोरबंदर,गुजरात", 168));
        districts.add(new DistrictNetwork("GJ_RA", "Rajkot,Gujarat", "राजकोट,गुजरात", 169));
        districts.add(new DistrictNetwork("GJ_SK", "Sabarkantha,Gujarat", "साबरकांठा,गुजरात", 170));
        districts.add(new DistrictNetwork("GJ_ST", "Surat,Gujarat", "सूरत,गुजरात", 171));
        districts.add(new DistrictNetwork("GJ_SN", "Surendranagar,Gujarat", "सुरेंद्रनगर,गुजरात", 172));
        districts.add(new DistrictNetwork("GJ_TA", "Tapi,Gujarat", "तापी,गुजरात", 173));
        districts.add(new DistrictNetwork("GJ_VD", "Vadodara,Gujarat", "वडोदरा,गुजरात", 174));
        districts.add(new DistrictNetwork("GJ_VL", "Valsad,Gujarat", "वलसाड,गुजरात", 175));
        // 22 entries, integers 176 to 197. Partial names cross state lines. 'farid' keeps
        // Faridabad here and Faridkot under Punjab, and 'fateh' keeps Fatehabad here, Fatehgarh
        // Sahib under Punjab and Fatehpur under Uttar Pradesh: three rows from three states.
        districts.add(new DistrictNetwork("HR_AM", "Ambala,Haryana", "अंबाला,हरियाणा", 176));
        districts.add(new DistrictNetwork("HR_BH", "Bhiwani,Haryana", "भिवानी,हरियाणा", 177));
        districts.add(new DistrictNetwork("HR_Not Yet Assigned", "Charkhi Dadri,Haryana", "चरखी दादरी,हरियाणा", 178));
        districts.add(new DistrictNetwork("HR_FR", "Faridabad,Haryana", "फरीदाबाद,हरियाणा", 179));
        districts.add(new DistrictNetwork("HR_FT", "Fatehabad,Haryana", "फतेहाबाद,हरियाणा", 180));
        districts.add(new DistrictNetwork("HR_GU", "Gurugram,Haryana", "गुरुग्राम,हरियाणा", 181));
        districts.add(new DistrictNetwork("HR_HI", "Hissar,Haryana", "हिसार,हरियाणा", 182));
        districts.add(new DistrictNetwork("HR_JH", "Jhajjar,Haryana", "झज्जर,हरियाणा", 183));
        districts.add(new DistrictNetwork("HR_JI", "Jind,Haryana", "जींद,हरियाणा", 184));
        districts.add(new DistrictNetwork("HR_KT", "Kaithal,Haryana", "कैथल,हरियाणा", 185));
        districts.add(new DistrictNetwork("HR_KR", "Karnal,Haryana", "करनाल,हरियाणा", 186));
        districts.add(new DistrictNetwork("HR_KU", "Kurukshetra,Haryana", "कुरुक्षेत्र,हरियाणा", 187));
        districts.add(new DistrictNetwork("HR_MA", "Mahendragarh,Haryana", "महेंद्रगढ़,हरियाणा", 188));
        districts.add(new DistrictNetwork("HR_MW", "Nuh,Haryana", "nuh,हरियाणा", 189));
        districts.add(new DistrictNetwork("HR_PW", "Palwal,Haryana", "पलवल,हरियाणा", 190));
        districts.add(new DistrictNetwork("HR_PK", "Panchkula,Haryana", "पंचकुला,हरियाणा", 191));
        districts.add(new DistrictNetwork("HR_PP", "Panipat,Haryana", "पानीपत,हरियाणा", 192));
        districts.add(new DistrictNetwork("HR_RE", "Rewari,Haryana", "रेवाड़ी,हरियाणा", 193));
        districts.add(new DistrictNetwork("HR_RO", "Rohtak,Haryana", "रोहतक,हरियाणा", 194));
        districts.add(new DistrictNetwork("HR_SI", "Sirsa,Haryana", "सिरसा,हरियाणा", 195));
        districts.add(new DistrictNetwork("HR_SNP", "Sonipat,Haryana", "सोनीपत,हरियाणा", 196));
        districts.add(new DistrictNetwork("HR_YN", "Yamuna Nagar,Haryana", "यमुनानगर,हरियाणा", 197));
        // 12 entries, integers 198 to 209. Bilaspur also occurs under Chhattisgarh and Hamirpur
        // under Uttar Pradesh, so 'bilaspur' and 'hamirpur' each return two rows.
        districts.add(new DistrictNetwork("HP_BI", "Bilaspur,Himachal Pradesh", "बिलासपुर,हिमाचल प्रदेश", 198));
        districts.add(new DistrictNetwork("HP_CH", "Chamba,Himachal Pradesh", "चंबा,हिमाचल प्रदेश", 199));
        districts.add(new DistrictNetwork("HP_HA", "Hamirpur,Himachal Pradesh", "हमीरपुर,हिमाचल प्रदेश", 200));
        districts.add(new DistrictNetwork("HP_KA", "Kangra,Himachal Pradesh", "कांगड़ा,हिमाचल प्रदेश", 201));
        districts.add(new DistrictNetwork("HP_KI", "Kinnaur,Himachal Pradesh", "किन्नौर,हिमाचल प्रदेश", 202));
        districts.add(new DistrictNetwork("HP_KU", "Kullu,Himachal Pradesh", "कुल्लू,हिमाचल प्रदेश", 203));
        districts.add(new DistrictNetwork("HP_LS", "Lahaul and Spiti,Himachal Pradesh", "लाहौल और स्पीति,हिमाचल प्रदेश", 204));
        districts.add(new DistrictNetwork("HP_MA", "Mandi,Himachal Pradesh", "मंडी,हिमाचल प्रदेश", 205));
        districts.add(new DistrictNetwork("HP_SH", "Shimla,Himachal Pradesh", "शिमला,हिमाचल प्रदेश", 206));
        districts.add(new DistrictNetwork("HP_SI", "Sirmaur,Himachal Pradesh", "सिरमौर,हिमाचल प्रदेश", 207));
        districts.add(new DistrictNetwork("HP_SO", "Solan,Himachal Pradesh", "सोलन,हिमाचल प्रदेश", 208));
        districts.add(new DistrictNetwork("HP_UNA", "Una,Himachal Pradesh", "ऊना,हिमाचल प्रदेश", 209));
        // 22 entries, integers 210 to 231. Every string ends with the state text 'Jammu and
        // Kashmir', and no other entry contains 'jammu' or 'kashmir', so either query returns
        // exactly these 22 rows.
        districts.add(new DistrictNetwork("JK_AN", "Anantnag,Jammu and Kashmir", "अनंतनाग,जम्मू और कश्मीर", 210));
        districts.add(new DistrictNetwork("JK_BPR", "Bandipora,Jammu and Kashmir", "बांदीपुरा,जम्मू और कश्मीर", 211));
        districts.add(new DistrictNetwork("JK_BR", "Baramulla,Jammu and Kashmir", "बारामूला,जम्मू और कश्मीर", 212));
        districts.add(new DistrictNetwork("JK_BD", "Badgam,Jammu and Kashmir", "बड़गाम,जम्मू और कश्मीर", 213));
        districts.add(new DistrictNetwork("JK_DO", "Doda,Jammu and Kashmir", "डोडा,जम्मू और कश्मीर", 214));
        districts.add(new DistrictNetwork("JK_GB", "Ganderbal,Jammu and Kashmir", "गांदरबल,जम्मू और कश्मीर", 215));
        districts.add(new DistrictNetwork("JK_JA", "Jammu,Jammu and Kashmir", "जम्मू,जम्मू और कश्मीर", 216));
        districts.add(new DistrictNetwork("JK_KR", "Kargil,Jammu and Kashmir", "कारगिल,जम्मू और कश्मीर", 217));
        districts.add(new DistrictNetwork("JK_KT", "Kathua,Jammu and Kashmir", "कठुआ,जम्मू और कश्मीर", 218));
        districts.add(new DistrictNetwork("JK_KW", "Kishtwar,Jammu and Kashmir", "किश्तवाड़,जम्मू और कश्मीर", 219));
        districts.add(new DistrictNetwork("JK_KG", "Kulgam,Jammu and Kashmir", "कुलगाम,जम्मू और कश्मीर", 220));
        districts.add(new DistrictNetwork("JK_KU", "Kupwara,Jammu and Kashmir", "कुपवाड़ा,जम्मू और कश्मीर", 221));
        districts.add(new DistrictNetwork("JK_LE", "Leh,Jammu and Kashmir", "लेह,जम्मू और कश्मीर", 222));
        districts.add(new DistrictNetwork("JK_PO", "Poonch,Jammu and Kashmir", "पूंछ,जम्मू और कश्मीर", 223));
        districts.add(new DistrictNetwork("JK_PU", "Pulwama,Jammu and Kashmir", "पुलवामा,जम्मू और कश्मीर", 224));
        districts.add(new DistrictNetwork("JK_RA", "Rajouri,Jammu and Kashmir", "राजौरी,जम्मू और कश्मीर", 225));
        districts.add(new DistrictNetwork("JK_RB", "Ramban,Jammu and Kashmir", "रामबन,जम्मू और कश्मीर", 226));
        districts.add(new DistrictNetwork("JK_RS", "Reasi,Jammu and Kashmir", "रियासी,जम्मू और कश्मीर", 227));
        districts.add(new DistrictNetwork("JK_SB", "Samba,Jammu and Kashmir", "सांबा,जम्मू और कश्मीर", 228));
        districts.add(new DistrictNetwork("JK_SH", "Shopian,Jammu and Kashmir", "शोपियां,जम्मू और कश्मीर", 229));
        districts.add(new DistrictNetwork("JK_SR", "Srinagar,Jammu and Kashmir", "श्रीनगर,जम्मू और कश्मीर", 230));
        districts.add(new DistrictNetwork("JK_UD", "Udhampur,Jammu and Kashmir", "उधमपुर,जम्मू और कश्मीर", 231));
        // 24 entries, integers 232 to 255. 'singhbhum' keeps East and West Singhbhum. Sahibganj
        // also matches 'sahib', together with three Punjab entries.
        districts.add(new DistrictNetwork("JH_BO", "Bokaro,Jharkhand", "बोकारो,झारखण्ड", 232));
        districts.add(new DistrictNetwork("JH_CH", "Chatra,Jharkhand", "चतरा,झारखण्ड", 233));
        districts.add(new DistrictNetwork("JH_DE", "Deoghar,Jharkhand", "देवघर,झारखण्ड", 234));
        districts.add(new DistrictNetwork("JH_DH", "Dhanbad,Jharkhand", "धनबाद,झारखण्ड", 235));
        districts.add(new DistrictNetwork("JH_DU", "Dumka,Jharkhand", "दुमका,झारखण्ड", 236));
        districts.add(new DistrictNetwork("JH_ES", "East Singhbhum,Jharkhand", "पूर्वी सिंहभूम,झारखण्ड", 237));
        districts.add(new DistrictNetwork("JH_GA", "Garhwa,Jharkhand", "गढ़वा,झारखण्ड", 238));
        districts.add(new DistrictNetwork("JH_GI", "Giridih,Jharkhand", "गिरिडीह,झारखण्ड", 239));
        districts.add(new DistrictNetwork("JH_GO", "Godda,Jharkhand", "गोड्डा,झारखण्ड", 240));
        districts.add(new DistrictNetwork("JH_GU", "Gumla,Jharkhand", "गुमला,झारखण्ड", 241));
        districts.add(new DistrictNetwork("JH_HA", "Hazaribag,Jharkhand", "हजारीबाग,झारखण्ड", 242));
        districts.add(new DistrictNetwork("JH_JA", "Jamtara,Jharkhand", "जामताड़ा,झारखण्ड", 243));
        districts.add(new DistrictNetwork("JH_KH", "Khunti,Jharkhand", "खूंटी,झारखण्ड", 244));
        districts.add(new DistrictNetwork("JH_KO", "Koderma,Jharkhand", "कोडरमा,झारखण्ड", 245));
        districts.add(new DistrictNetwork("JH_LA", "Latehar,Jharkhand", "लातेहार,झारखण्ड", 246));
        districts.add(new DistrictNetwork("JH_LO", "Lohardaga,Jharkhand", "लोहरदगा,झारखण्ड", 247));
        districts.add(new DistrictNetwork("JH_PK", "Pakur,Jharkhand", "पाकुर,झारखण्ड", 248));
        districts.add(new DistrictNetwork("JH_PL", "Palamu,Jharkhand", "पलामू,झारखण्ड", 249));
        districts.add(new DistrictNetwork("JH_RM", "Ramgarh,Jharkhand", "रामगढ़,झारखण्ड", 250));
        districts.add(new DistrictNetwork("JH_RA", "Ranchi,Jharkhand", "रांची,झारखण्ड", 251));
        districts.add(new DistrictNetwork("JH_SA", "Sahibganj,Jharkhand", "साहिबगंज,झारखण्ड", 252));
        districts.add(new DistrictNetwork("JH_SK", "Seraikela Kharsawan,Jharkhand", "सिराइकेला खरसावां,झारखण्ड", 253));
        districts.add(new DistrictNetwork("JH_SI", "Simdega,Jharkhand", "सिमडेगा,झारखण्ड", 254));
        districts.add(new DistrictNetwork("JH_WS", "West Singhbhum,Jharkhand", "पश्चिम सिंहभूम,झारखण्ड", 255));
        // 30 entries, integers 256 to 285. 'bengaluru' keeps Rural and Urban, and 'kannada' keeps
        // Dakshina Kannada and Uttara Kannada. Uttara Kannada also matches 'uttar', adding one
        // Karnataka row to the Uttar Pradesh and Uttarakhand results.
        districts.add(new DistrictNetwork("KA_BK", "Bagalkot,Karnataka", "बागलकोट,कर्नाटक", 256));
        districts.add(new DistrictNetwork("KA_BL", "Ballari,Karnataka", "बल्लारी,कर्नाटक", 257));
        districts.add(new DistrictNetwork("KA_BG", "Belagavi,Karnataka", "बेलगावी,कर्नाटक", 258));
        districts.add(new DistrictNetwork("KA_BR", "Bengaluru Rural,Karnataka", "बेंगलुरु ग्रामीण,कर्नाटक", 259));
        districts.add(new DistrictNetwork("KA_BN", "Bengaluru Urban,Karnataka", "बेंगलुरु शहरी,कर्नाटक", 260));
        districts.add(new DistrictNetwork("KA_BD", "Bidar,Karnataka", "बीदर,कर्नाटक", 261));
        districts.add(new DistrictNetwork("KA_CJ", "Chamarajnagar,Karnataka", "चामराजनगर,कर्नाटक", 262));
        districts.add(new DistrictNetwork("KA_CK", "Chikkaballapur,Karnataka", "चिक्कबल्लापुर,कर्नाटक", 263));
        districts.add(new DistrictNetwork("KA_CM", "Chikkamagaluru,Karnataka", "चिक्कामगलुरु,कर्नाटक", 264));
        districts.add(new DistrictNetwork("KA_CT", "Chitradurga,Karnataka", "चित्रदुर्ग,कर्नाटक", 265));
        districts.add(new DistrictNetwork("KA_DK", "Dakshina Kannada,Karnataka", "दक्षिणा कन्नड़,कर्नाटक", 266));
        districts.add(new DistrictNetwork("KA_DA", "Davanagere,Karnataka", "दावनगेरे,कर्नाटक", 267));
        districts.add(new DistrictNetwork("KA_DH", "Dharwad,Karnataka", "धारवाड़,कर्नाटक", 268));
        districts.add(new DistrictNetwork("KA_GA", "Gadag,Karnataka", "गडग,कर्नाटक", 269));
        districts.add(new DistrictNetwork("KA_HS", "Hassan,Karnataka", "हसन,कर्नाटक", 270));
        districts.add(new DistrictNetwork("KA_HV", "Haveri,Karnataka", "हावेरी,कर्नाटक", 271));
        districts.add(new DistrictNetwork("KA_GU", "Kalaburagi,Karnataka", "कालाबुरागी,कर्नाटक", 272));
        districts.add(new DistrictNetwork("KA_KD", "Kodagu,Karnataka", "कोडागू,कर्नाटक", 273));
        districts.add(new DistrictNetwork("KA_KL", "Kolar,Karnataka", "कोलार,कर्नाटक", 274));
        districts.add(new DistrictNetwork("KA_KP", "Koppal,Karnataka", "कोप्पल,कर्नाटक", 275));
        districts.add(new DistrictNetwork("KA_MA", "Mandya,Karnataka", "मंड्या,कर्नाटक", 276));
        districts.add(new DistrictNetwork("KA_MY", "Mysuru,Karnataka", "मैसूर,कर्नाटक", 277));
        districts.add(new DistrictNetwork("KA_RA", "Raichur,Karnataka", "रायचूर,कर्नाटक", 278));
        districts.add(new DistrictNetwork("KA_RM", "Ramanagara,Karnataka", "रामनगर,कर्नाटक", 279));
        districts.add(new DistrictNetwork("KA_SH", "Shivamogga,Karnataka", "शिवमोगा,कर्नाटक", 280));
        districts.add(new DistrictNetwork("KA_TU", "Tumakuru,Karnataka", "तुमाकुरु,कर्नाटक", 281));
        districts.add(new DistrictNetwork("KA_UD", "Udupi,Karnataka", "उडुपी,कर्नाटक", 282));
        districts.add(new DistrictNetwork("KA_UK", "Uttara Kannada,Karnataka", "उत्तरा कन्नड़,कर्नाटक", 283));
        districts.add(new DistrictNetwork("KA_BJ", "Vijayapura,Karnataka", "विजयपुरा,कर्नाटक", 284));
        districts.add(new DistrictNetwork("KA_YG", "Yadgir,Karnataka", "यादगीर,कर्नाटक", 285));
        // 14 entries, integers 286 to 299. 'kerala' keeps all 14, since no other entry contains
        // it.
        districts.add(new DistrictNetwork("KL_AL", "Alappuzha,Kerala", "अलाप्पुझा,केरल", 286));
        districts.add(new DistrictNetwork("KL_ER", "Ernakulam,Kerala", "एर्नाकुलम,केरल", 287));
        districts.add(new DistrictNetwork("KL_ID", "Idukki,Kerala", "इडुक्की,केरल", 288));
        districts.add(new DistrictNetwork("KL_KN", "Kannur,Kerala", "कन्नूर,केरल", 289));
        districts.add(new DistrictNetwork("KL_KS", "Kasaragod,Kerala", "कासरगोड,केरल", 290));
        districts.add(new DistrictNetwork("KL_KL", "Kollam,Kerala", "कोल्लम,केरल", 291));
        districts.add(new DistrictNetwork("KL_KT", "Kottayam,Kerala", "कोट्टायम,केरल", 292));
        districts.add(new DistrictNetwork("KL_KZ", "Kozhikode,Kerala", "कोझिकोड,केरल", 293));
        districts.add(new DistrictNetwork("KL_MA", "Malappuram,Kerala", "मलप्पुरम,केरल", 294));
        districts.add(new DistrictNetwork("KL_PL", "Palakkad,Kerala", "पलक्कड़,केरल", 295));
        districts.add(new DistrictNetwork("KL_PT", "Pathanamthitta,Kerala", "पथानामथिट्टा,केरल", 296));
        districts.add(new DistrictNetwork("KL_TS", "Thrissur,Kerala", "त्रिशूर,केरल", 297));
        districts.add(new DistrictNetwork("KL_TV", "Thiruvananthapuram,Kerala", "तिरुवनंतपुरम,केरल", 298));
        districts.add(new DistrictNetwork("KL_WA", "Wayanad,Kerala", "वायनाड,केरल", 299));
        // A single entry, integer 300, whose district and state text are the same word.
        districts.add(new DistrictNetwork("LD_LD", "Lakshadweep,Lakshadweep", "लक्षद्वीप,लक्षद्वीप", 300));
        // 52 entries, integers 301 to 352, the second-largest block. Khandwa and Khargone carry
        // bracketed alternate names, so 'nimar' keeps both. A query containing a bracket matches
        // the bracket literally, because filter quotes the query before compiling it.
        districts.add(new DistrictNetwork("MP_AG", "Agar Malwa,Madhya Pradesh", "आगर मालवा,मध्य प्रदेश", 301));
        districts.add(new DistrictNetwork("MP_AL", "Alirajpur,Madhya Pradesh", "अलीराजपुर,मध्य प्रदेश", 302));
        districts.add(new DistrictNetwork("MP_AP", "Anuppur,Madhya Pradesh", "अनूपपुर,मध्य प्रदेश", 303));
        districts.add(new DistrictNetwork("MP_AS", "Ashok Nagar,Madhya Pradesh", "अशोक नगर,मध्य प्रदेश", 304));
        districts.add(new DistrictNetwork("MP_BL", "Balaghat,Madhya Pradesh", "बालाघाट,मध्य प्रदेश", 305));
        districts.add(new DistrictNetwork("MP_BR", "Barwani,Madhya Pradesh", "बड़वानी,मध्य प्रदेश", 306));
        districts.add(new DistrictNetwork("MP_BE", "Betul,Madhya Pradesh", "बेतुल,मध्य प्रदेश", 307));
        districts.add(new DistrictNetwork("MP_BD", "Bhind,Madhya Pradesh", "भिंड,मध्य प्रदेश", 308));
        districts.add(new DistrictNetwork("MP_BP", "Bhopal,Madhya Pradesh", "भोपाल,मध्य प्रदेश", 309));
        districts.add(new DistrictNetwork("MP_BU", "Burhanpur,Madhya Pradesh", "बुरहानपुर,मध्य प्रदेश", 310));
        districts.add(new DistrictNetwork("MP_CT", "Chhatarpur,Madhya Pradesh", "छतरपुर,मध्य प्रदेश", 311));
        districts.add(new DistrictNetwork("MP_CN", "Chhindwara,Madhya Pradesh", "छिंदवाड़ा,मध्य प्रदेश", 312));
        districts.add(new DistrictNetwork("MP_DM", "Damoh,Madhya Pradesh", "दमोह,मध्य प्रदेश", 313));
        districts.add(new DistrictNetwork("MP_DT", "Datia,Madhya Pradesh", "दतिया,मध्य प्रदेश", 314));
        districts.add(new DistrictNetwork("MP_DE", "Dewas,Madhya Pradesh", "देवास,मध्य प्रदेश", 315));
        districts.add(new DistrictNetwork("MP_DH", "Dhar,Madhya Pradesh", "धार,मध्य प्रदेश", 316));
        districts.add(new DistrictNetwork("MP_DI", "Dindori,Madhya Pradesh", "डिंडोरी,मध्य प्रदेश", 317));
        districts.add(new DistrictNetwork("MP_GU", "Guna,Madhya Pradesh", "गुना,मध्य प्रदेश", 318));
        districts.add(new DistrictNetwork("MP_GW", "Gwalior,Madhya Pradesh", "ग्वालियर,मध्य प्रदेश", 319));
        districts.add(new DistrictNetwork("MP_HA", "Harda,Madhya Pradesh", "हरदा,मध्य प्रदेश", 320));
        districts.add(new DistrictNetwork("MP_HO", "Hoshangabad,Madhya Pradesh", "होशंगाबाद,मध्य प्रदेश", 321));
        districts.add(new DistrictNetwork("MP_IN", "Indore,Madhya Pradesh", "इंदौर,मध्य प्रदेश", 322));
        districts.add(new DistrictNetwork("MP_JA", "Jabalpur,Madhya Pradesh", "जबलपुर,मध्य प्रदेश", 323));
        districts.add(new DistrictNetwork("MP_JH", "Jhabua,Madhya Pradesh", "झाबुआ,मध्य प्रदेश", 324));
        districts.add(new DistrictNetwork("MP_KA", "Katni,Madhya Pradesh", "कटनी,मध्य प्रदेश", 325));
        districts.add(new DistrictNetwork("MP_EN", "Khandwa (East Nimar),Madhya Pradesh", "खंडवा (पूर्व निमाड़),मध्य प्रदेश", 326));
        districts.add(new DistrictNetwork("MP_WN", "Khargone (West Nimar),Madhya Pradesh", "खरगोन (पश्चिम निमाड़),मध्य प्रदेश", 327));
        districts.add(new DistrictNetwork("MP_ML", "Mandla,Madhya Pradesh", "मंडला,मध्य प्रदेश", 328));
        districts.add(new DistrictNetwork("MP_MS", "Mandsaur,Madhya Pradesh", "मंदसौर,मध्य प्रदेश", 329));
        districts.add(new DistrictNetwork("MP_MO", "Morena,Madhya Pradesh", "मोरेना,मध्य प्रदेश", 330));
        districts.add(new DistrictNetwork("MP_NA", "Narsinghpur,Madhya Pradesh", "नरसिंहपुर,मध्य प्रदेश", 331));
        districts.add(new DistrictNetwork("MP_NE", "Neemuch,Madhya Pradesh", "नीमच,मध्य प्रदेश", 332));
        districts.add(new DistrictNetwork("MP_Not yet assigned", "Niwari,Madhya Pradesh", "निवारी,मध्य प्रदेश", 333));
        districts.add(new DistrictNetwork("MP_PA", "Panna,Madhya Pradesh", "पन्ना,मध्य प्रदेश", 334));
        districts.add(new DistrictNetwork("MP_RS", "Raisen,Madhya Pradesh", "रायसेन,मध्य प्रदेश", 335));
        districts.add(new DistrictNetwork("MP_RG", "Rajgarh,Madhya Pradesh", "राजगढ़,मध्य प्रदेश", 336));
        districts.add(new DistrictNetwork("MP_RL", "Ratlam,Madhya Pradesh", "रतलाम,मध्य प्रदेश", 337));
        districts.add(new DistrictNetwork("MP_RE", "Rewa,Madhya Pradesh", "रीवा,मध्य प्रदेश", 338));
        districts.add(new DistrictNetwork("MP_SG", "Sagar,Madhya Pradesh", "सागर,मध्य प्रदेश", 339));
        districts.add(new DistrictNetwork("MP_ST", "Satna,Madhya Pradesh", "सतना,मध्य प्रदेश", 340));
        districts.add(new DistrictNetwork("MP_SR", "Sehore,Madhya Pradesh", "सीहोर,मध्य प्रदेश", 341));
        districts.add(new DistrictNetwork("MP_SO", "Seoni,Madhya Pradesh", "सिवनी,मध्य प्रदेश", 342));
        districts.add(new DistrictNetwork("MP_SH", "Shahdol,Madhya Pradesh", "शाहडोल,मध्य प्रदेश", 343));
        districts.add(new DistrictNetwork("MP_SJ", "Shajapur,Madhya Pradesh", "शाजापुर,मध्य प्रदेश", 344));
        districts.add(new DistrictNetwork("MP_SP", "Sheopur,Madhya Pradesh", "श्योपुर,मध्य प्रदेश", 345));
        districts.add(new DistrictNetwork("MP_SV", "Shivpuri,Madhya Pradesh", "शिवपुरी,मध्य प्रदेश", 346));
        districts.add(new DistrictNetwork("MP_SI", "Sidhi,Madhya Pradesh", "सीधी,मध्य प्रदेश", 347));
        districts.add(new DistrictNetwork("MP_SN", "Singrauli,Madhya Pradesh", "सिंगरौली,मध्य प्रदेश", 348));
        districts.add(new DistrictNetwork("MP_TI", "Tikamgarh,Madhya Pradesh", "टीकमगढ़,मध्य प्रदेश", 349));
        districts.add(new DistrictNetwork("MP_UJ", "Ujjain,Madhya Pradesh", "उज्जैन,मध्य प्रदेश", 350));
        districts.add(new DistrictNetwork("MP_UM", "Umaria,Madhya Pradesh", "उमरिया,मध्य प्रदेश", 351));
        districts.add(new DistrictNetwork("MP_VI", "Vidisha,Madhya Pradesh", "विदिशा,मध्य प्रदेश", 352));
        // 36 entries, integers 353 to 388. 'mumbai' keeps Mumbai City and Mumbai suburban. With
        // that query active, position 0 is the row with integer 369 and position 1 the row with
        // integer 370, whatever their positions were in the full list.
        districts.add(new DistrictNetwork("MH_AH", "Ahmednagar,Maharashtra", "अहमदनगर,महाराष्ट्र", 353));
        districts.add(new DistrictNetwork("MH_AK", "Akola,Maharashtra", "अकोला,महाराष्ट्र", 354));
        districts.add(new DistrictNetwork("MH_AM", "Amravati,Maharashtra", "अमरावती,महाराष्ट्र", 355));
        districts.add(new DistrictNetwork("MH_AU", "Aurangabad,Maharashtra", "औरंगाबाद,महाराष्ट्र", 356));
        districts.add(new DistrictNetwork("MH_BI", "Beed,Maharashtra", "बीड,महाराष्ट्र", 357));
        districts.add(new DistrictNetwork("MH_BH", "Bhandara,Maharashtra", "भंडारा,महाराष्ट्र", 358));
        districts.add(new DistrictNetwork("MH_BU", "Buldhana,Maharashtra", "बुलढाना,महाराष्ट्र", 359));
        districts.add(new DistrictNetwork("MH_CH", "Chandrapur,Maharashtra", "चंद्रपुर,महाराष्ट्र", 360));
        districts.add(new DistrictNetwork("MH_DH", "Dhule,Maharashtra", "धुले,महाराष्ट्र", 361));
        districts.add(new DistrictNetwork("MH_GA", "Gadchiroli,Maharashtra", "गडचिरोली,महाराष्ट्र", 362));
        districts.add(new DistrictNetwork("MH_GO", "Gondia,Maharashtra", "गोंदिया,महाराष्ट्र", 363));
        districts.add(new DistrictNetwork("MH_HI", "Hingoli,Maharashtra", "हिंगोली,महाराष्ट्र", 364));
        districts.add(new DistrictNetwork("MH_JG", "Jalgaon,Maharashtra", "जलगांव,महाराष्ट्र", 365));
        districts.add(new DistrictNetwork("MH_JN", "Jalna,Maharashtra", "जलना,महाराष्ट्र", 366));
        districts.add(new DistrictNetwork("MH_KO", "Kolhapur,Maharashtra", "कोल्हापुर,महाराष्ट्र", 367));
        districts.add(new DistrictNetwork("MH_LA", "Latur,Maharashtra", "लातूर,महाराष्ट्र", 368));
        districts.add(new DistrictNetwork("MH_MC", "Mumbai City,Maharashtra", "मुंबई शहर,महाराष्ट्र", 369));
        districts.add(new DistrictNetwork("MH_MU", "Mumbai suburban,Maharashtra", "मुंबई उपनगरीय,महाराष्ट्र", 370));
        districts.add(new DistrictNetwork("MH_ND", "Nanded,Maharashtra", "नांदेड़,महाराष्ट्र", 371));
        districts.add(new DistrictNetwork("MH_NB", "Nandurbar,Maharashtra", "नंदुरबार,महाराष्ट्र", 372));
        districts.add(new DistrictNetwork("MH_NG", "Nagpur,Maharashtra", "नागपुर,महाराष्ट्र", 373));
        districts.add(new DistrictNetwork("MH_NS", "Nashik,Maharashtra", "नासिक,महाराष्ट्र", 374));
        districts.add(new DistrictNetwork("MH_OS", "Osmanabad,Maharashtra", "उस्मानाबाद,महाराष्ट्र", 375));
        districts.add(new DistrictNetwork("MH_Not Yet Assigned", "Palghar,Maharashtra", "पालघर,महाराष्ट्र", 376));
        districts.add(new DistrictNetwork("MH_PA", "Parbhani,Maharashtra", "परभनी,महाराष्ट्र", 377));
        districts.add(new DistrictNetwork("MH_PU", "Pune,Maharashtra", "पुणे,महाराष्ट्र", 378));
        districts.add(new DistrictNetwork("MH_RG", "Raigad,Maharashtra", "रायगढ़,महाराष्ट्र", 379));
        districts.add(new DistrictNetwork("MH_RT", "Ratnagiri,Maharashtra", "रत्नागिरी,महाराष्ट्र", 380));
        districts.add(new DistrictNetwork("MH_SN", "Sangli,Maharashtra", "सांगली,महाराष्ट्र", 381));
        districts.add(new DistrictNetwork("MH_ST", "Satara,Maharashtra", "सतारा,महाराष्ट्र", 382));
        districts.add(new DistrictNetwork("MH_SI", "Sindhudurg,Maharashtra", "सिंधुदुर्ग,महाराष्ट्र", 383));
        districts.add(new DistrictNetwork("MH_SO", "Solapur,Maharashtra", "सोलापुर,महाराष्ट्र", 384));
        districts.add(new DistrictNetwork("MH_TH", "Thane,Maharashtra", "थाइन,महाराष्ट्र", 385));
        districts.add(new DistrictNetwork("MH_WR", "Wardha,Maharashtra", "वर्धा,महाराष्ट्र", 386));
        districts.add(new DistrictNetwork("MH_WS", "Washim,Maharashtra", "वाशिम,महाराष्ट्र", 387));
        districts.add(new DistrictNetwork("MH_YA", "Yavatmal,Maharashtra", "यवतमाल,महाराष्ट्र", 388));
        // 13 entries, integers 389 to 401. This block is not in alphabetical order: Bishnupur is
        // followed by Thoubal and then Imphal East. Neither setDistricts nor filter sorts, so rows
        // appear in this written order both unfiltered and filtered. 'imphal' keeps two rows.
        districts.add(new DistrictNetwork("MN_BI", "Bishnupur,Manipur", "बिश्नुपुर,मणिपुर", 389));
        districts.add(new DistrictNetwork("MN_TH", "Thoubal,Manipur", "थौबल,मणिपुर", 390));
        districts.add(new DistrictNetwork("MN_EI", "Imphal East,Manipur", "इम्फाल पूर्व,मणिपुर", 391));
        districts.add(new DistrictNetwork("MN_WI", "Imphal West,Manipur", "इम्फाल पश्चिम,मणिपुर", 392));
        districts.add(new DistrictNetwork("MN_SE", "Senapati,Manipur", "सेनापति,मणिपुर", 393));
        districts.add(new DistrictNetwork("MN_UK", "Ukhrul,Manipur", "उखरूल,मणिपुर", 394));
        districts.add(new DistrictNetwork("MN_CD", "Chandel,Manipur", "चंदेल,मणिपुर", 395));
        districts.add(new DistrictNetwork("MN_CC", "Churachandpur,Manipur", "छुरछंदपुर,मणिपुर", 396));
        districts.add(new DistrictNetwork("MN_TA", "Tamenglong,Manipur", "तामेंगलांग,मणिपुर", 397));
        districts.add(new DistrictNetwork("MN_Not yet assigned", "Jiribam,Manipur", "जिरीबाम,मणिपुर", 398));
        districts.add(new DistrictNetwork("MN_KPI", "Kangpokpi (Sadar Hills),Manipur", "कांगपोकपी (सदर हिल्स),मणिपुर", 399));
        districts.add(new DistrictNetwork("MN_KAK", "Kakching,Manipur", "काकचिंग,मणिपुर", 400));
        districts.add(new DistrictNetwork("MN_PZ", "Pherzawl,Manipur", "फेरजॉल,मणिपुर", 401));
        // 8 entries, integers 402 to 409. 'garo hills' keeps East, South and West Garo Hills,
        // 'khasi' keeps two rows and 'jaintia' keeps two rows.
        districts.add(new DistrictNetwork("ML_EG", "East Garo Hills,Meghalaya", "ईस्ट गारो हिल्स,मेघालय", 402));
        districts.add(new DistrictNetwork("ML_EK", "East Khasi Hills,Meghalaya", "पूर्वी खासी हिल्स,मेघालय", 403));
        districts.add(new DistrictNetwork("ML_Not Yet Assigned", "East Jaintia Hills,Meghalaya", "पूर्वी जैंतिया हिल्स,मेघालय", 404));
        districts.add(new DistrictNetwork("ML_RB", "Ri Bhoi,Meghalaya", "री भोई,मेघालय", 405));
        districts.add(new DistrictNetwork("ML_SG", "South Garo Hills,Meghalaya", "दक्षिण गारो हिल्स,मेघालय", 406));
        districts.add(new DistrictNetwork("ML_WJ", "West Jaintia Hills,Meghalaya", "वेस्ट जैंतिया हिल्स,मेघालय", 407));
        districts.add(new DistrictNetwork("ML_WG", "West Garo Hills,Meghalaya", "वेस्ट गारो हिल्स,मेघालय", 408));
        districts.add(new DistrictNetwork("ML_WK", "West Khasi Hills,Meghalaya", "पश्चिम खासी हिल्स,मेघालय", 409));
        // 8 entries, integers 410 to 417. 'mizoram' keeps all eight, and the Devanagari state text
        // after the comma is identical across the block.
        districts.add(new DistrictNetwork("MZ_AI", "Aizawl,Mizoram", "आइजोल,मिज़ोरम", 410));
        districts.add(new DistrictNetwork("MZ_CH", "Champhai,Mizoram", "चम्फाई,मिज़ोरम", 411));
        districts.add(new DistrictNetwork("MZ_KO", "Kolasib,Mizoram", "कोलासिब,मिज़ोरम", 412));
        districts.add(new DistrictNetwork("MZ_LA", "Lawngtlai,Mizoram", "लन्गट्ली,मिज़ोरम", 413));
        districts.add(new DistrictNetwork("MZ_LU", "Lunglei,Mizoram", "लुंगलेई,मिज़ोरम", 414));
        districts.add(new DistrictNetwork("MZ_MA", "Mamit,Mizoram", "मामित,मिज़ोरम", 415));
        districts.add(new DistrictNetwork("MZ_SA", "Saiha,Mizoram", "सैहा,मिज़ोरम", 416));
        districts.add(new DistrictNetwork("MZ_SE", "Serchhip,Mizoram", "सेरछिप,मिज़ोरम", 417));
        // 12 entries, integers 418 to 429. 'nagaland' keeps all twelve.
        districts.add(new DistrictNetwork("NL_DI", "Dimapur,Nagaland", "दीमापुर,नागालैण्ड", 418));
        districts.add(new DistrictNetwork("NL_KI", "Kiphire,Nagaland", "किफायर,नागालैण्ड", 419));
        districts.add(new DistrictNetwork("NL_KO", "Kohima,Nagaland", "कोहिमा,नागालैण्ड", 420));
        districts.add(new DistrictNetwork("NL_LO", "Longleng,Nagaland", "लोंगलेंग,नागालैण्ड", 421));
        districts.add(new DistrictNetwork("NL_MK", "Mokokchung,Nagaland", "मोकोकचुंग,नागालैण्ड", 422));
        districts.add(new DistrictNetwork("NL_MN", "Mon,Nagaland", "मोन,नागालैण्ड", 423));
        districts.add(new DistrictNetwork("NL_Not yet assigned", "Noklak,Nagaland", "नोकलाक,नागालैण्ड", 424));
        districts.add(new DistrictNetwork("NL_PE", "Peren,Nagaland", "पेरेन,नागालैण्ड", 425));
        districts.add(new DistrictNetwork("NL_PH", "Phek,Nagaland", "फेक,नागालैण्ड", 426));
        districts.add(new DistrictNetwork("NL_TU", "Tuensang,Nagaland", "तुएनसांग,नागालैण्ड", 427));
        districts.add(new DistrictNetwork("NL_WO", "Wokha,Nagaland", "वोखा,नागालैण्ड", 428));
        districts.add(new DistrictNetwork("NL_ZU", "Zunheboto,Nagaland", "जुन्हेबोटो,नागालैण्ड", 429));
        // 30 entries, integers 430 to 459. Rows follow the letters after the underscore rather
        // than the district name, so Angul is followed by Boudh and then Bhadrak. Five entries
        // here carry bracketed alternate names, which any query matches literally.
        districts.add(new DistrictNetwork("OD_AN", "Angul,Odisha", "अंगुल,ओडिशा", 430));
        districts.add(new DistrictNetwork("OD_BD", "Boudh (Bauda),Odisha", "बौध (बौडा),ओडिशा", 431));
        districts.add(new DistrictNetwork("OD_BH", "Bhadrak,Odisha", "भद्रक,ओडिशा", 432));
        districts.add(new DistrictNetwork("OD_BL", "Balangir,Odisha", "बलांगीर,ओडिशा", 433));
        districts.add(new DistrictNetwork("OD_BR", "Bargarh (Baragarh),Odisha", "बरगढ़ (बैरागढ़),ओडिशा", 434));
        districts.add(new DistrictNetwork("OD_BW", "Balasore,Odisha", "बालासोर,ओडिशा", 435));
        districts.add(new DistrictNetwork("OD_CU", "Cuttack,Odisha", "कटक,ओडिशा", 436));
        districts.add(new DistrictNetwork("OD_DE", "Debagarh (Deogarh),Odisha", "देवगढ़ (देवगढ़),ओडिशा", 437));
        districts.add(new DistrictNetwork("OD_DH", "Dhenkanal,Odisha", "ढेंकनाल,ओडिशा", 438));
        districts.add(new DistrictNetwork("OD_GN", "Ganjam,Odisha", "गंजम,ओडिशा", 439));
        districts.add(new DistrictNetwork("OD_GP", "Gajapati,Odisha", "गजपति,ओडिशा", 440));
        districts.add(new DistrictNetwork("OD_JH", "Jharsuguda,Odisha", "झारसुगुडा,ओडिशा", 441));
        districts.add(new DistrictNetwork("OD_JP", "Jajpur,Odisha", "जाजपुर,ओडिशा", 442));
        districts.add(new DistrictNetwork("OD_JS", "Jagatsinghpur,Odisha", "जगतसिंहपुर,ओडिशा", 443));
        districts.add(new DistrictNetwork("OD_KH", "Khordha,Odisha", "खोर्धा,ओडिशा", 444));
        districts.add(new DistrictNetwork("OD_KJ", "Kendujhar (Keonjhar),Odisha", "केंदुझर (क्योंझर),ओडिशा", 445));
        districts.add(new DistrictNetwork("OD_KL", "Kalahandi,Odisha", "कालाहांडी,ओडिशा", 446));
        districts.add(new DistrictNetwork("OD_KN", "Kandhamal,Odisha", "कंधमाल,ओडिशा", 447));
        districts.add(new DistrictNetwork("OD_KO", "Koraput,Odisha", "कोरापुट,ओडिशा", 448));
        districts.add(new DistrictNetwork("OD_KP", "Kendrapara,Odisha", "केंद्रपाड़ा,ओडिशा", 449));
        districts.add(new DistrictNetwork("OD_ML", "Malkangiri,Odisha", "मल्कानगिरी,ओडिशा", 450));
        districts.add(new DistrictNetwork("OD_MY", "Mayurbhanj,Odisha", "मयूरभंज,ओडिशा", 451));
        districts.add(new DistrictNetwork("OD_NB", "Nabarangpur,Odisha", "नबरंगपुर,ओडिशा", 452));
        districts.add(new DistrictNetwork("OD_NU", "Nuapada,Odisha", "नुआपाड़ा,ओडिशा", 453));
        districts.add(new DistrictNetwork("OD_NY", "Nayagarh,Odisha", "नयागढ़,ओडिशा", 454));
        districts.add(new DistrictNetwork("OD_PU", "Puri,Odisha", "पुरी,ओडिशा", 455));
        districts.add(new DistrictNetwork("OD_RA", "Rayagada,Odisha", "रायगडा,ओडिशा", 456));
        districts.add(new DistrictNetwork("OD_SA", "Sambalpur,Odisha", "संबलपुर,ओडिशा", 457));
        districts.add(new DistrictNetwork("OD_SO", "Subarnapur (Sonepur),Odisha", "सुबरनपुर (सोनीपुर),ओडिशा", 458));
        districts.add(new DistrictNetwork("OD_SU", "Sundargarh,Odisha", "सुंदरगढ़,ओडिशा", 459));
        // 4 entries, integers 460 to 463. 'puducherry' keeps all four, while 'pondicherry' keeps
        // only the one whose district part uses that spelling.
        districts.add(new DistrictNetwork("PY_KA", "Karaikal,Puducherry", "कराईकल,पुदुच्चेरी", 460));
        districts.add(new DistrictNetwork("PY_MA", "Mahe,Puducherry", "माहे,पुदुच्चेरी", 461));
        districts.add(new DistrictNetwork("PY_PO", "Pondicherry,Puducherry", "पांडिचेरी,पुदुच्चेरी", 462));
        districts.add(new DistrictNetwork("PY_YA", "Yanam,Puducherry", "यानम,पुदुच्चेरी", 463));
        // 22 entries, integers 464 to 485. 'sahib' keeps Fatehgarh Sahib, Sri Muktsar Sahib and
        // Sahibzada Ajit Singh Nagar here, plus Sahibganj under Jharkhand: four rows from two
        // states.
        districts.add(new DistrictNetwork("PB_AM", "Amritsar,Punjab", "अमृतसर,पंजाब", 464));
        districts.add(new DistrictNetwork("PB_BNL", "Barnala,Punjab", "बरनाला,पंजाब", 465));
        districts.add(new DistrictNetwork("PB_BA", "Bathinda,Punjab", "बठिंडा,पंजाब", 466));
        districts.add(new DistrictNetwork("PB_FI", "Firozpur,Punjab", "फिरोजपुर,पंजाब", 467));
        districts.add(new DistrictNetwork("PB_FR", "Faridkot,Punjab", "फरीदकोट,पंजाब", 468));
        districts.add(new DistrictNetwork("PB_FT", "Fatehgarh Sahib,Punjab", "फतेहगढ़ साहिब,पंजाब", 469));
        districts.add(new DistrictNetwork("PB_FA", "Fazilka,Punjab", "फाजिल्का,पंजाब", 470));
        districts.add(new DistrictNetwork("PB_GU", "Gurdaspur,Punjab", "गुरदासपुर,पंजाब", 471));
        districts.add(new DistrictNetwork("PB_HO", "Hoshiarpur,Punjab", "होशियारपुर,पंजाब", 472));
        districts.add(new DistrictNetwork("PB_JA", "Jalandhar,Punjab", "जालंधर,पंजाब", 473));
        districts.add(new DistrictNetwork("PB_KA", "Kapurthala,Punjab", "कपूरथला,पंजाब", 474));
        districts.add(new DistrictNetwork("PB_LU", "Ludhiana,Punjab", "लुधियाना,पंजाब", 475));
        districts.add(new DistrictNetwork("PB_MA", "Mansa,Punjab", "मनसा,पंजाब", 476));
        districts.add(new DistrictNetwork("PB_MO", "Moga,Punjab", "मोगा,पंजाब", 477));
        districts.add(new DistrictNetwork("PB_MU", "Sri Muktsar Sahib,Punjab", "श्री मुक्तसर साहिब,पंजाब", 478));
        districts.add(new DistrictNetwork("PB_PAT", "Pathankot,Punjab", "पठानकोट,पंजाब", 479));
        districts.add(new DistrictNetwork("PB_PA", "Patiala,Punjab", "पटियाला,पंजाब", 480));
        districts.add(new DistrictNetwork("PB_RU", "Rupnagar,Punjab", "रूपनगर,पंजाब", 481));
        districts.add(new DistrictNetwork("PB_SAS", "Sahibzada Ajit Singh Nagar,Punjab", "साहिबजादा अजीत सिंह नगर,पंजाब", 482));
        districts.add(new DistrictNetwork("PB_SA", "Sangrur,Punjab", "संगरूर,पंजाब", 483));
        districts.add(new DistrictNetwork("PB_PB", "Shahid Bhagat Singh Nagar,Punjab", "शहीद भगत सिंह नगर,पंजाब", 484));
        districts.add(new DistrictNetwork("PB_TT", "Tarn Taran,Punjab", "तरनतारन,पंजाब", 485));
        // 33 entries, integers 486 to 518. Pratapgarh also appears under Uttar Pradesh, with the
        // same Devanagari district part, so a search for it in either script returns two rows.
        districts.add(new DistrictNetwork("RJ_AJ", "Ajmer,Rajasthan", "अजमेर,राजस्थान", 486));
        districts.add(new DistrictNetwork("RJ_AL", "Alwar,Rajasthan", "अलवर,राजस्थान", 487));
        districts.add(new DistrictNetwork("RJ_BI", "Bikaner,Rajasthan", "बीकानेर,राजस्थान", 488));
        districts.add(new DistrictNetwork("RJ_BM", "Barmer,Rajasthan", "बाड़मेर,राजस्थान", 489));
        districts.add(new DistrictNetwork("RJ_BN", "Banswara,Rajasthan", "बांसवाड़ा,राजस्थान", 490));
        districts.add(new DistrictNetwork("RJ_BP", "Bharatpur,Rajasthan", "भरतपुर,राजस्थान", 491));
        districts.add(new DistrictNetwork("RJ_BR", "Baran,Rajasthan", "बरन,राजस्थान", 492));
        districts.add(new DistrictNetwork("RJ_BU", "Bundi,Rajasthan", "बूंदी,राजस्थान", 493));
        districts.add(new DistrictNetwork("RJ_BW", "Bhilwara,Rajasthan", "भीलवाड़ा,राजस्थान", 494));
        districts.add(new DistrictNetwork("RJ_CR", "Churu,Rajasthan", "चुरू,राजस्थान", 495));
        districts.add(new DistrictNetwork("RJ_CT", "Chittorgarh,Rajasthan", "चित्तौड़गढ़,राजस्थान", 496));
        districts.add(new DistrictNetwork("RJ_DA", "Dausa,Rajasthan", "दौसा,राजस्थान", 497));
        districts.add(new DistrictNetwork("RJ_DH", "Dholpur,Rajasthan", "धौलपुर,राजस्थान", 498));
        districts.add(new DistrictNetwork("RJ_DU", "Dungarpur,Rajasthan", "डूंगरपुर,राजस्थान", 499));
        districts.add(new DistrictNetwork("RJ_GA", "Ganganagar,Rajasthan", "गंगानगर,राजस्थान", 500));
        districts.add(new DistrictNetwork("RJ_HA", "Hanumangarh,Rajasthan", "हनुमानगढ़,राजस्थान", 501));
        districts.add(new DistrictNetwork("RJ_JJ", "Jhunjhunu,Rajasthan", "झुंझुनू,राजस्थान", 502));
        districts.add(new DistrictNetwork("RJ_JL", "Jalore,Rajasthan", "जालोर,राजस्थान", 503));
        districts.add(new DistrictNetwork("RJ_JO", "Jodhpur,Rajasthan", "जोधपुर,राजस्थान", 504));
        districts.add(new DistrictNetwork("RJ_JP", "Jaipur,Rajasthan", "जयपुर,राजस्थान", 505));
        districts.add(new DistrictNetwork("RJ_JS", "Jaisalmer,Rajasthan", "जैसलमेर,राजस्थान", 506));
        districts.add(new DistrictNetwork("RJ_JW", "Jhalawar,Rajasthan", "झालावाड़,राजस्थान", 507));
        districts.add(new DistrictNetwork("RJ_KA", "Karauli,Rajasthan", "करौली,राजस्थान", 508));
        districts.add(new DistrictNetwork("RJ_KO", "Kota,Rajasthan", "कोटा,राजस्थान", 509));
        districts.add(new DistrictNetwork("RJ_NA", "Nagaur,Rajasthan", "नागौर,राजस्थान", 510));
        districts.add(new DistrictNetwork("RJ_PA", "Pali,Rajasthan", "पाली,राजस्थान", 511));
        districts.add(new DistrictNetwork("RJ_PG", "Pratapgarh,Rajasthan", "प्रतापगढ़,राजस्थान", 512));
        districts.add(new DistrictNetwork("RJ_RA", "Rajsamand,Rajasthan", "राजसमंद,राजस्थान", 513));
        districts.add(new DistrictNetwork("RJ_SK", "Sikar,Rajasthan", "सीकर,राजस्थान", 514));
        districts.add(new DistrictNetwork("RJ_SM", "Sawai Madhopur,Rajasthan", "सवाई माधोपुर,राजस्थान", 515));
        districts.add(new DistrictNetwork("RJ_SR", "Sirohi,Rajasthan", "सिरोही,राजस्थान", 516));
        districts.add(new DistrictNetwork("RJ_TO", "Tonk,Rajasthan", "टोंक,राजस्थान", 517));
        districts.add(new DistrictNetwork("RJ_UD", "Udaipur,Rajasthan", "उदयपुर,राजस्थान", 518));
        // 4 entries, integers 519 to 522. 'sikkim' keeps all four, since every string repeats the
        // state text after the district.
        districts.add(new DistrictNetwork("SK_ES", "East Sikkim,Sikkim", "पूर्वी सिक्किम,सिक्किम", 519));
        districts.add(new DistrictNetwork("SK_NS", "North Sikkim,Sikkim", "उत्तर सिक्किम,सिक्किम", 520));
        districts.add(new DistrictNetwork("SK_SS", "South Sikkim,Sikkim", "दक्षिण सिक्किम,सिक्किम", 521));
        districts.add(new DistrictNetwork("SK_WS", "West Sikkim,Sikkim", "पश्चिम सिक्किम,सिक्किम", 522));
        // 33 entries, integers 523 to 555. 'tiru' keeps exactly six rows, all from this block:
        // Tirupur, Tiruchirappalli, Tirunelveli, Tiruvallur, Tiruvarur and Tiruvannamalai.
        // Thiruvananthapuram under Kerala is spelled with 'thiru' and so is not among them.
        districts.add(new DistrictNetwork("TN_AY", "Ariyalur,Tamil Nadu", "अरियालूर,तमिल नाडु", 523));
        districts.add(new DistrictNetwork("TN_CH", "Chennai,Tamil Nadu", "चेन्नई,तमिल नाडु", 524));
        districts.add(new DistrictNetwork("TN_CO", "Coimbatore,Tamil Nadu", "कोयंबटूर,तमिल नाडु", 525));
        districts.add(new DistrictNetwork("TN_CU", "Cuddalore,Tamil Nadu", "कुड्डालोर,तमिल नाडु", 526));
        districts.add(new DistrictNetwork("TN_DH", "Dharmapuri,Tamil Nadu", "धर्मपुरी,तमिल नाडु", 527));
        districts.add(new DistrictNetwork("TN_DI", "Dindigul,Tamil Nadu", "डिंडीगुल,तमिल नाडु", 528));
        districts.add(new DistrictNetwork("TN_ER", "Erode,Tamil Nadu", "इरोड,तमिल नाडु", 529));
        districts.add(new DistrictNetwork("TN_KL", "Kallakurichi,Tamil Nadu", "कल्लाकुरिची,तमिल नाडु", 530));
        districts.add(new DistrictNetwork("TN_KC", "Kanchipuram,Tamil Nadu", "कांचीपुरम,तमिल नाडु", 531));
        districts.add(new DistrictNetwork("TN_KK", "Kanyakumari,Tamil Nadu", "कन्याकूमारी,तमिल नाडु", 532));
        districts.add(new DistrictNetwork("TN_KA", "Karur,Tamil Nadu", "करूर,तमिल नाडु", 533));
        districts.add(new DistrictNetwork("TN_KR", "Krishnagiri,Tamil Nadu", "कृष्णागिरी,तमिल नाडु", 534));
        districts.add(new DistrictNetwork("TN_MA", "Madurai,Tamil Nadu", "मदुरै,तमिल नाडु", 535));
        districts.add(new DistrictNetwork("TN_NG", "Nagapattinam,Tamil Nadu", "नागपट्टिनम,तमिल नाडु", 536));
        districts.add(new DistrictNetwork("TN_NI", "Nilgiris,Tamil Nadu", "नीलगिरी,तमिल नाडु", 537));
        districts.add(new DistrictNetwork("TN_NM", "Namakkal,Tamil Nadu", "नमक्कल,तमिल नाडु", 538));
        districts.add(new DistrictNetwork("TN_PE", "Perambalur,Tamil Nadu", "पेरम्बलूर,तमिल नाडु", 539));
        districts.add(new DistrictNetwork("TN_PU", "Pudukkottai,Tamil Nadu", "पुदुक्कोट्टई,तमिल नाडु", 540));
        districts.add(new DistrictNetwork("TN_RA", "Ramanathapuram,Tamil Nadu", "रामनाथपुरम,तमिल नाडु", 541));
        districts.add(new DistrictNetwork("TN_SA", "Salem,Tamil Nadu", "सलेम,तमिल नाडु", 542));
        districts.add(new DistrictNetwork("TN_SI", "Sivaganga,Tamil Nadu", "शिवगंगा,तमिल नाडु", 543));
        districts.add(new DistrictNetwork("TN_TP", "Tirupur,Tamil Nadu", "तिरुपुर,तमिल नाडु", 544));
        districts.add(new DistrictNetwork("TN_TC", "Tiruchirappalli,Tamil Nadu", "तिरुचिरापल्ली,तमिल नाडु", 545));
        districts.add(new DistrictNetwork("TN_TH", "Theni,Tamil Nadu", "थेनी,तमिल नाडु", 546));
        districts.add(new DistrictNetwork("TN_TI", "Tirunelveli,Tamil Nadu", "तिरुनेलवेली,तमिल नाडु", 547));
        districts.add(new DistrictNetwork("TN_TJ", "Thanjavur,Tamil Nadu", "तंजावुर,तमिल नाडु", 548));
        districts.add(new DistrictNetwork("TN_TK", "Thoothukudi,Tamil Nadu", "थुतुकुकुडी,तमिल नाडु", 549));
        districts.add(new DistrictNetwork("TN_TL", "Tiruvallur,Tamil Nadu", "तिरुवल्लुर,तमिल नाडु", 550));
        districts.add(new DistrictNetwork("TN_TR", "Tiruvarur,Tamil Nadu", "तिरुवरुर,तमिल नाडु", 551));
        districts.add(new DistrictNetwork("TN_TV", "Tiruvannamalai,Tamil Nadu", "तिरुवन्नामलाई,तमिल नाडु", 552));
        districts.add(new DistrictNetwork("TN_VE", "Vellore,Tamil Nadu", "वेल्लोर,तमिल नाडु", 553));
        districts.add(new DistrictNetwork("TN_VL", "Viluppuram,Tamil Nadu", "विलुप्पुरम,तमिल नाडु", 554));
        districts.add(new DistrictNetwork("TN_VR", "Virudhunagar,Tamil Nadu", "विरुधुनगर,तमिल नाडु", 555));
        // 11 entries, integers 556 to 566. Warangal carries a bracketed qualifier, so the query
        // '(' keeps it along with the nine bracketed entries in other blocks, ten rows in all.
        districts.add(new DistrictNetwork("TS_AD", "Adilabad,Telangana", "आदिलाबाद,तेलंगाना", 556));
        districts.add(new DistrictNetwork("TS_Not Yet Assigned", "Komaram Bheem Asifabad,Telangana", "कोमाराम भीम आसिफाबाद,तेलंगाना", 557));
        districts.add(new DistrictNetwork("TS_HY", "Hyderabad,Telangana", "हैदराबाद,तेलंगाना", 558));
        districts.add(new DistrictNetwork("TS_KA", "Karimnagar,Telangana", "करीमनगर,तेलंगाना", 559));
        districts.add(new DistrictNetwork("TS_KH", "Khammam,Telangana", "खम्मम,तेलंगाना", 560));
        districts.add(new DistrictNetwork("TS_MA", "Mahbubnagar,Telangana", "महबूबनगर,तेलंगाना", 561));
        districts.add(new DistrictNetwork("TS_ME", "Medak,Telangana", "मेडक,तेलंगाना", 562));
        districts.add(new DistrictNetwork("TS_NA", "Nalgonda,Telangana", "नलगोंडा,तेलंगाना", 563));
        districts.add(new DistrictNetwork("TS_NI", "Nizamabad,Telangana", "निजामाबाद,तेलंगाना", 564));
        districts.add(new DistrictNetwork("TS_RA", "Ranga Reddy,Telangana", "रंगा रेड्डी,तेलंगाना", 565));
        districts.add(new DistrictNetwork("TS_WL", "Warangal (urban),Telangana", "वारंगल (शहरी),तेलंगाना", 566));
        // 8 entries, integers 567 to 574. 'tripura' keeps exactly these eight, because every
        // string ends with the state text, even where the district name contains it too.
        districts.add(new DistrictNetwork("TR_DH", "Dhalai,Tripura", "धलाई,त्रिपुरा", 567));
        districts.add(new DistrictNetwork("TR_GM", "Gomati,Tripura", "गोमती,त्रिपुरा", 568));
        districts.add(new DistrictNetwork("TR_KH", "Khowai,Tripura", "खोवाई,त्रिपुरा", 569));
        districts.add(new DistrictNetwork("TR_NT", "North Tripura,Tripura", "उत्तर त्रिपुरा,त्रिपुरा", 570));
        districts.add(new DistrictNetwork("TR_SP", "Sepahijala,Tripura", "सेपाहिजाला,त्रिपुरा", 571));
        districts.add(new DistrictNetwork("TR_ST", "South Tripura,Tripura", "दक्षिण त्रिपुरा,त्रिपुरा", 572));
        districts.add(new DistrictNetwork("TR_UK", "Unokoti,Tripura", "उकोकोट,त्रिपुरा", 573));
        districts.add(new DistrictNetwork("TR_WT", "West Tripura,Tripura", "पश्चिम त्रिपुरा,त्रिपुरा", 574));
        // 75 entries, integers 575 to 649, the largest block at about 11 percent of the 685 rows.
        // 'uttar' keeps these 75, the 13 Uttarakhand rows, Uttara Kannada and Uttar Dinajpur: 90
        // rows in total.
        districts.add(new DistrictNetwork("UP_AG", "Agra,Uttar Pradesh", "आगरा,उत्तर प्रदेश", 575));
        districts.add(new DistrictNetwork("UP_AL", "Aligarh,Uttar Pradesh", "अलीगढ़,उत्तर प्रदेश", 576));
        districts.add(new DistrictNetwork("UP_AH", "Allahabad,Uttar Pradesh", "इलाहाबाद,उत्तर प्रदेश", 577));
        districts.add(new DistrictNetwork("UP_AN", "Ambedkar Nagar,Uttar Pradesh", "अंबेडकरनगर,उत्तर प्रदेश", 578));
        districts.add(new DistrictNetwork("UP_CS", "Amethi,Uttar Pradesh", "अमेठी,उत्तर प्रदेश", 579));
        districts.add(new DistrictNetwork("UP_JP", "Amroha,Uttar Pradesh", "अमरोहा,उत्तर प्रदेश", 580));
        districts.add(new DistrictNetwork("UP_AU", "Auraiya,Uttar Pradesh", "औरैया,उत्तर प्रदेश", 581));
        districts.add(new DistrictNetwork("UP_AZ", "Azamgarh,Uttar Pradesh", "आजमगढ़,उत्तर प्रदेश", 582));
        districts.add(new DistrictNetwork("UP_BG", "Bagpat,Uttar Pradesh", "बागपत,उत्तर प्रदेश", 583));
        districts.add(new DistrictNetwork("UP_BA", "Bahraich,Uttar Pradesh", "बहराइच,उत्तर प्रदेश", 584));
        districts.add(new DistrictNetwork("UP_BL", "Ballia,Uttar Pradesh", "बलिया,उत्तर प्रदेश", 585));
        districts.add(new DistrictNetwork("UP_BP", "Balrampur,Uttar Pradesh", "बलरामपुर,उत्तर प्रदेश", 586));
        districts.add(new DistrictNetwork("UP_BN", "Banda,Uttar Pradesh", "बांदा,उत्तर प्रदेश", 587));
        districts.add(new DistrictNetwork("UP_BB", "Barabanki,Uttar Pradesh", "बाराबंकी,उत्तर प्रदेश", 588));
        districts.add(new DistrictNetwork("UP_BR", "Bareilly,Uttar Pradesh", "बरेली,उत्तर प्रदेश", 589));
        districts.add(new DistrictNetwork("UP_BS", "Basti,Uttar Pradesh", "बस्ती,उत्तर प्रदेश", 590));
        districts.add(new DistrictNetwork("UP_BH", "Bhadohi,Uttar Pradesh", "भदोही,उत्तर प्रदेश", 591));
        districts.add(new DistrictNetwork("UP_BI", "Bijnor,Uttar Pradesh", "बिजनौर,उत्तर प्रदेश", 592));
        districts.add(new DistrictNetwork("UP_BD", "Budaun,Uttar Pradesh", "बदायूं,उत्तर प्रदेश", 593));
        districts.add(new DistrictNetwork("UP_BU", "Bulandshahr,Uttar Pradesh", "बुलंदशहर,उत्तर प्रदेश", 594));
        districts.add(new DistrictNetwork("UP_CD", "Chandauli,Uttar Pradesh", "चंदौली,उत्तर प्रदेश", 595));
        districts.add(new DistrictNetwork("UP_CT", "Chitrakoot,Uttar Pradesh", "चित्रकूट,उत्तर प्रदेश", 596));
        districts.add(new DistrictNetwork("UP_DE", "Deoria,Uttar Pradesh", "देवरिया,उत्तर प्रदेश", 597));
        districts.add(new DistrictNetwork("UP_ET", "Etah,Uttar Pradesh", "एटा,उत्तर प्रदेश", 598));
        districts.add(new DistrictNetwork("UP_EW", "Etawah,Uttar Pradesh", "इटावा,उत्तर प्रदेश", 599));
        districts.add(new DistrictNetwork("UP_FZ", "Faizabad,Uttar Pradesh", "फैजाबाद,उत्तर प्रदेश", 600));
        districts.add(new DistrictNetwork("UP_FR", "Farrukhabad,Uttar Pradesh", "फर्रुखाबाद,उत्तर प्रदेश", 601));
        districts.add(new DistrictNetwork("UP_FT", "Fatehpur,Uttar Pradesh", "फतेहपुर,उत्तर प्रदेश", 602));
        districts.add(new DistrictNetwork("UP_FI", "Firozabad,Uttar Pradesh", "फिरोजाबाद,उत्तर प्रदेश", 603));
        districts.add(new DistrictNetwork("UP_GB", "Gautam Buddh Nagar,Uttar Pradesh", "गौतम बौद्ध नगर,उत्तर प्रदेश", 604));
        districts.add(new DistrictNetwork("UP_GZ", "Ghaziabad,Uttar Pradesh", "गाज़ियाबाद,उत्तर प्रदेश", 605));
        districts.add(new DistrictNetwork("UP_GP", "Ghazipur,Uttar Pradesh", "गाजीपुर,उत्तर प्रदेश", 606));
        districts.add(new DistrictNetwork("UP_GN", "Gonda,Uttar Pradesh", "गोंडा,उत्तर प्रदेश", 607));
        districts.add(new DistrictNetwork("UP_GR", "Gorakhpur,Uttar Pradesh", "गोरखपुर,उत्तर प्रदेश", 608));
        districts.add(new DistrictNetwork("UP_HM", "Hamirpur,Uttar Pradesh", "हमीरपुर,उत्तर प्रदेश", 609));
        districts.add(new DistrictNetwork("UP_PN", "Hapur,Uttar Pradesh", "हापुड़,उत्तर प्रदेश", 610));
        districts.add(new DistrictNetwork("UP_HR", "Hardoi,Uttar Pradesh", "हरदोई,उत्तर प्रदेश", 611));
        districts.add(new DistrictNetwork("UP_HT", "Hathras,Uttar Pradesh", "हाथरस,उत्तर प्रदेश", 612));
        districts.add(new DistrictNetwork("UP_JL", "Jalaun,Uttar Pradesh", "जालौन,उत्तर प्रदेश", 613));
        districts.add(new DistrictNetwork("UP_JU", "Jaunpur,Uttar Pradesh", "जौनपुर,उत्तर प्रदेश", 614));
        districts.add(new DistrictNetwork("UP_JH", "Jhansi,Uttar Pradesh", "झांसी,उत्तर प्रदेश", 615));
        districts.add(new DistrictNetwork("UP_KJ", "Kannauj,Uttar Pradesh", "कन्नौज,उत्तर प्रदेश", 616));
        districts.add(new DistrictNetwork("UP_KD", "Kanpur Dehat,Uttar Pradesh", "कानपुर देहात,उत्तर प्रदेश", 617));
        districts.add(new DistrictNetwork("UP_KN", "Kanpur Nagar,Uttar Pradesh", "कानपुर नगर,उत्तर प्रदेश", 618));
        districts.add(new DistrictNetwork("UP_KR", "Kasganj,Uttar Pradesh", "कासगंज,उत्तर प्रदेश", 619));
        districts.add(new DistrictNetwork("UP_KS", "Kaushambi,Uttar Pradesh", "कौशाम्बी,उत्तर प्रदेश", 620));
        districts.add(new DistrictNetwork("UP_KU", "Kushinagar,Uttar Pradesh", "कुशीनगर,उत्तर प्रदेश", 621));
        districts.add(new DistrictNetwork("UP_LK", "Lakhimpur Kheri,Uttar Pradesh", "लखीमपुर खीरी,उत्तर प्रदेश", 622));
        districts.add(new DistrictNetwork("UP_LA", "Lalitpur,Uttar Pradesh", "ललितपुर,उत्तर प्रदेश", 623));
        districts.add(new DistrictNetwork("UP_LU", "Lucknow,Uttar Pradesh", "लखनऊ,उत्तर प्रदेश", 624));
        districts.add(new DistrictNetwork("UP_MG", "Maharajganj,Uttar Pradesh", "महाराजगंज,उत्तर प्रदेश", 625));
        districts.add(new DistrictNetwork("UP_MH", "Mahoba,Uttar Pradesh", "महोबा,उत्तर प्रदेश", 626));
        districts.add(new DistrictNetwork("UP_MP", "Mainpuri,Uttar Pradesh", "मैनपुरी,उत्तर प्रदेश", 627));
        districts.add(new DistrictNetwork("UP_MT", "Mathura,Uttar Pradesh", "मथुरा,उत्तर प्रदेश", 628));
        districts.add(new DistrictNetwork("UP_MB", "Mau,Uttar Pradesh", "मऊ,उत्तर प्रदेश", 629));
        districts.add(new DistrictNetwork("UP_ME", "Meerut,Uttar Pradesh", "मेरठ,उत्तर प्रदेश", 630));
        districts.add(new DistrictNetwork("UP_MI", "Mirzapur,Uttar Pradesh", "मिर्जापुर,उत्तर प्रदेश", 631));
        districts.add(new DistrictNetwork("UP_MO", "Moradabad,Uttar Pradesh", "मुरादाबाद,उत्तर प्रदेश", 632));
        districts.add(new DistrictNetwork("UP_MU", "Muzaffarnagar,Uttar Pradesh", "मुजफ्फरनगर,उत्तर प्रदेश", 633));
        districts.add(new DistrictNetwork("UP_PI", "Pilibhit,Uttar Pradesh", "पीलीभीत,उत्तर प्रदेश", 634));
        districts.add(new DistrictNetwork("UP_PR", "Pratapgarh,Uttar Pradesh", "प्रतापगढ़,उत्तर प्रदेश", 635));
        districts.add(new DistrictNetwork("UP_RB", "Raebareli,Uttar Pradesh", "रायबरेली,उत्तर प्रदेश", 636));
        districts.add(new DistrictNetwork("UP_RA", "Rampur,Uttar Pradesh", "रामपुर,उत्तर प्रदेश", 637));
        districts.add(new DistrictNetwork("UP_SA", "Saharanpur,Uttar Pradesh", "सहारनपुर,उत्तर प्रदेश", 638));
        districts.add(new DistrictNetwork("UP_SM", "Sambhal,Uttar Pradesh", "संभल,उत्तर प्रदेश", 639));
        districts.add(new DistrictNetwork("UP_SK", "Sant Kabir Nagar,Uttar Pradesh", "संत कबीर नगर,उत्तर प्रदेश", 640));
        districts.add(new DistrictNetwork("UP_SJ", "Shahjahanpur,Uttar Pradesh", "शाहजहांपुर,उत्तर प्रदेश", 641));
        districts.add(new DistrictNetwork("UP_SH", "Shamli,Uttar Pradesh", "शामली,उत्तर प्रदेश", 642));
        districts.add(new DistrictNetwork("UP_SV", "Shravasti,Uttar Pradesh", "श्रावस्ती,उत्तर प्रदेश", 643));
        districts.add(new DistrictNetwork("UP_SN", "Siddharthnagar,Uttar Pradesh", "सिद्धार्थनगर,उत्तर प्रदेश", 644));
        districts.add(new DistrictNetwork("UP_SI", "Sitapur,Uttar Pradesh", "सीतापुर,उत्तर प्रदेश", 645));
        districts.add(new DistrictNetwork("UP_SO", "Sonbhadra,Uttar Pradesh", "सोनभद्र,उत्तर प्रदेश", 646));
        districts.add(new DistrictNetwork("UP_SU", "Sultanpur,Uttar Pradesh", "सुल्तानपुर,उत्तर प्रदेश", 647));
        districts.add(new DistrictNetwork("UP_UN", "Unnao,Uttar Pradesh", "उन्नाव,उत्तर प्रदेश", 648));
        districts.add(new DistrictNetwork("UP_VA", "Varanasi,Uttar Pradesh", "वाराणसी,उत्तर प्रदेश", 649));
        // 13 entries, integers 650 to 662. 'garhwal' keeps Pauri Garhwal and Tehri Garhwal. Every
        // string here also contains 'uttar' because of the state text.
        districts.add(new DistrictNetwork("UK_AL", "Almora,Uttarakhand", "अल्मोड़ा,उत्तराखण्ड", 650));
        districts.add(new DistrictNetwork("UK_BA", "Bageshwar,Uttarakhand", "बागेश्वर,उत्तराखण्ड", 651));
        districts.add(new DistrictNetwork("UK_CL", "Chamoli,Uttarakhand", "चमोली,उत्तराखण्ड", 652));
        districts.add(new DistrictNetwork("UK_CP", "Champawat,Uttarakhand", "चम्पावत,उत्तराखण्ड", 653));
        districts.add(new DistrictNetwork("UK_DD", "Dehradun,Uttarakhand", "देहरादून,उत्तराखण्ड", 654));
        districts.add(new DistrictNetwork("UK_HA", "Haridwar,Uttarakhand", "हरिद्वार,उत्तराखण्ड", 655));
        districts.add(new DistrictNetwork("UK_NA", "Nainital,Uttarakhand", "नैनीताल,उत्तराखण्ड", 656));
        districts.add(new DistrictNetwork("UK_PG", "Pauri Garhwal,Uttarakhand", "पौड़ी गढ़वाल,उत्तराखण्ड", 657));
        districts.add(new DistrictNetwork("UK_PI", "Pithoragarh,Uttarakhand", "पिथोरागढ़,उत्तराखण्ड", 658));
        districts.add(new DistrictNetwork("UK_RP", "Rudraprayag,Uttarakhand", "रुद्रप्रयाग,उत्तराखण्ड", 659));
        districts.add(new DistrictNetwork("UK_TG", "Tehri Garhwal,Uttarakhand", "टिहरी गढ़वाल,उत्तराखण्ड", 660));
        districts.add(new DistrictNetwork("UK_US", "Udham Singh Nagar,Uttarakhand", "उधम सिंह नगर,उत्तराखण्ड", 661));
        districts.add(new DistrictNetwork("UK_UT", "Uttarkashi,Uttarakhand", "उत्तरकाशी,उत्तराखण्ड", 662));
        // 23 entries, integers 663 to 685, the last block, so 685 is the final integer and the
        // list length. '24' keeps North and South 24 Parganas, and the digits appear in the
        // Devanagari strings as well. 'bardhaman', 'medinipur' and 'dinajpur' each keep two rows.
        districts.add(new DistrictNetwork("WB_AD", "Alipurduar,West Bengal", "अलीपुरद्वार,पश्चिम बंगाल", 663));
        districts.add(new DistrictNetwork("WB_BN", "Bankura,West Bengal", "बांकुड़ा,पश्चिम बंगाल", 664));
        districts.add(new DistrictNetwork("WB_PB", "Paschim Bardhaman,West Bengal", "पस्चिम बर्धमान,पश्चिम बंगाल", 665));
        districts.add(new DistrictNetwork("WB_BR", "Purba Bardhaman,West Bengal", "पुरबा बर्धमान,पश्चिम बंगाल", 666));
        districts.add(new DistrictNetwork("WB_BI", "Birbhum,West Bengal", "बीरभूम,पश्चिम बंगाल", 667));
        districts.add(new DistrictNetwork("WB_KB", "Cooch Behar,West Bengal", "कूच बिहार,पश्चिम बंगाल", 668));
        districts.add(new DistrictNetwork("WB_DD", "Dakshin Dinajpur,West Bengal", "दक्षिण दिनाजपुर,पश्चिम बंगाल", 669));
        districts.add(new DistrictNetwork("WB_DA", "Darjeeling,West Bengal", "दार्जिलिंग,पश्चिम बंगाल", 670));
        districts.add(new DistrictNetwork("WB_HG", "Hooghly,West Bengal", "हुगली,पश्चिम बंगाल", 671));
        districts.add(new DistrictNetwork("WB_HR", "Howrah,West Bengal", "हावड़ा,पश्चिम बंगाल", 672));
        districts.add(new DistrictNetwork("WB_JA", "Jalpaiguri,West Bengal", "जलपाईगुड़ी,पश्चिम बंगाल", 673));
        districts.add(new DistrictNetwork("WB_JH", "Jhargram,West Bengal", "झारग्राम,पश्चिम बंगाल", 674));
        districts.add(new DistrictNetwork("WB_KA", "Kalimpong,West Bengal", "कलिम्पोंग,पश्चिम बंगाल", 675));
        districts.add(new DistrictNetwork("WB_KO", "Kolkata,West Bengal", "कोलकाता,पश्चिम बंगाल", 676));
        districts.add(new DistrictNetwork("WB_MA", "Maldah,West Bengal", "मालदा,पश्चिम बंगाल", 677));
        districts.add(new DistrictNetwork("WB_MSD", "Murshidabad,West Bengal", "मुर्शिदाबाद,पश्चिम बंगाल", 678));
        districts.add(new DistrictNetwork("WB_NA", "Nadia,West Bengal", "नादिया,पश्चिम बंगाल", 679));
        districts.add(new DistrictNetwork("WB_PN", "North 24 Parganas,West Bengal", "उत्तर 24 परगना,पश्चिम बंगाल", 680));
        districts.add(new DistrictNetwork("WB_PM", "Paschim Medinipur,West Bengal", "पासीम मेदिनीपुर,पश्चिम बंगाल", 681));
        districts.add(new DistrictNetwork("WB_PR", "Purba Medinipur,West Bengal", "पूर्बा मेदिनीपुर,पश्चिम बंगाल", 682));
        districts.add(new DistrictNetwork("WB_PU", "Purulia,West Bengal", "पुरुलिया,पश्चिम बंगाल", 683));
        districts.add(new DistrictNetwork("WB_PS", "South 24 Parganas,West Bengal", "दक्षिण 24 परगना,पश्चिम बंगाल", 684));
        districts.add(new DistrictNetwork("WB_UD", "Uttar Dinajpur,West Bengal", "उत्तर दिनाजपुर,पश्चिम बंगाल", 685));
        // Hands the 685-entry list over. Because it is non-empty, setDistricts always accepts it,
        // resets the filtered view to the full list and refreshes the RecyclerView.
        setDistricts(districts);
    }


    /**
     * Rebuilds filteredDistricts from allDistricts for the given query. A null charSequence throws
     * NullPointerException at toString, so callers must pass at least an empty sequence. Each call
     * starts from the master list, not from the previous result, so deleting characters widens the
     * list again instead of staying narrowed.
     */
    public void filter(CharSequence charSequence) {
        // Converting once lets any CharSequence, such as editable text, be quoted and tested as a
        // plain String.
        String charString = charSequence.toString();
        // The empty query is the reset case. An empty quoted pattern would match every row anyway,
        // so this branch yields the same rows without scanning the whole list, and it reuses the
        // master list object itself.
        if (charString.length() == 0) {
            filteredDistricts = allDistricts;
            // Refreshes even if the list was already unfiltered, so the view always reflects the
            // master list after an empty query.
            notifyDataSetChanged();
        } else {
            // A fresh list, so the master list is never modified. Rows keep their master-list
            // order because they are appended in iteration order.
            List<DistrictNetwork> filteredList = new ArrayList<>();
            // Scans every master row. A query that matches nothing leaves filteredList empty, and
            // getItemCount then reports 0.
            for (DistrictNetwork row : allDistricts) {

                // Pattern.quote makes the query literal, so characters such as '(' or '.' match
                // themselves instead of acting as regex syntax, and an unbalanced bracket does not
                // throw. CASE_INSENSITIVE without UNICODE_CASE folds only ASCII letters, which
                // covers Latin text. find looks for the query anywhere in the string, so 'pur'
                // matches any name containing it, not only names that start with it.
                boolean b = Pattern.compile(Pattern.quote(charString), Pattern.CASE_INSENSITIVE).matcher(row.name).find();

                // keep the district if the query occurs in either its English or its Hindi name
                if (Pattern.compile(Pattern.quote(charString), Pattern.CASE_INSENSITIVE).matcher(row.nameHindi).find()
                        || b) {
                    // A row is added at most once even when both names match, because the two
                    // tests are joined in a single condition.
                    filteredList.add(row);
                }
            }
            // Replaces only the filtered reference and leaves allDistricts intact for the next
            // query. Positions obtained before this call now refer to the new list.
            filteredDistricts = filteredList;
            // A full refresh is needed because the row count can change arbitrarily between
            // queries.
            notifyDataSetChanged();
        }
    }


    /**
     * Resolves a position against filteredDistricts, the list currently displayed, and passes that
     * row to the listener. A position taken before the last filter or setDistricts may point at a
     * different row, or throw IndexOutOfBoundsException if the list shrank. For example, if the
     * query 'mumbai' leaves two rows, position 1 yields the row with integer 370, not the full
     * list's second entry.
     */
    public void onDistrictClick(int position) {
        // Reads from the filtered view rather than allDistricts, so the clicked position and the
        // delivered row match what the user saw.
        DistrictNetwork district = filteredDistricts.get(position);
        // Passes the row object itself, which is the same instance held in allDistricts, so the
        // listener sees all four values the row was built with.
        listener.onDistrictLoaded(district);
    }
}
