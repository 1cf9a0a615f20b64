/*
 * Backs the toolbox list with either diseases or drugs, and builds the letter index that the fast
 * scroller uses. Each constructor walks its list once. It maps each initial, taken from
 * toolBox.getInitial on the item's pinyin, to the first position that has it, and hands that map
 * to toolBox.fastScroller. The fromWhere string picks which list the count, item and view methods
 * read: "jibingku" selects diseases and any other value selects drugs. getView shows the initial
 * as a header on the first row of each run of letters by comparing it with the previous row's
 * initial.
 */
package com.belrebex.hospital.zhe2.diesaseanddrug;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.belrebex.hospital.zhe2.dao.DiseaseInfo;
import com.belrebex.hospital.zhe2.dao.DrugInfo;
import com.belrebex.hospital.zhe2.pockethospital.R;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Set;

/**
 * 
 * ScrollBar Adapter 自定义Adapter
 */

class AlphaIndexAdapter extends BaseAdapter {
    /**
     * Maps each initial to its first list position. It is filled once in the constructor and
     * shared with the fast scroller.
     */
    private HashMap alphaIndexer;
    private LayoutInflater inflater;
    private String[] sections;
    private String fromWhere;
    /**
     * Only one of sicknessItems and drugItems is set, depending on which constructor ran; the
     * other stays null, so fromWhere must agree with the constructor used.
     */
    private List sicknessItems;
    private List drugItems;
    final DiagnosisToolBox toolBox;

    /**
     * Disease constructor; the parameter order (String, List) is what sets it apart from the drug
     * constructor.
     */
    public AlphaIndexAdapter(DiagnosisToolBox toolBox, Context context,
            String fromWhere, List list) {
        super();
        this.toolBox = toolBox;
        this.inflater = LayoutInflater.from(context);
        this.sicknessItems = list;
        // 首字母制作
        this.alphaIndexer = new HashMap();
        this.sections = new String[this.sicknessItems.size()];
        this.fromWhere = fromWhere;
        for (int i = 0; i < sicknessItems.size(); i++) {
            // 注意，这里要建立的事索引对应的关系，而不是内容和对应关系
            String currentStr = toolBox
                    .getInitial(((DiseaseInfo) sicknessItems.get(i))
                            .getPinyin());
            // Only the first position of each initial is kept. For example, initials A, A, B give
            // the map {A=0, B=2}.
            if (!alphaIndexer.containsKey(currentStr)) {
                this.alphaIndexer
                        .put(currentStr, i); // 这里只需要将对应的第一个索引放入就行
            }

        }
        Set sectionLetters = alphaIndexer.keySet();

        // sort the index
        ArrayList sectionList = new ArrayList(sectionLetters);

        // Sorts sections by natural String order; this replaces the list-sized array allocated
        // above with one sized to the number of distinct initials.
        Collections.sort(sectionList);
        sections = new String[sectionList.size()];

        sectionList.toArray(sections);
        toolBox.fastScroller.setAlphaIndexer(alphaIndexer);
    }

    /**
     * Drug constructor, with the same indexing as the disease one but over DrugInfo items.
     */
    public AlphaIndexAdapter(DiagnosisToolBox toolBox, Context context,
            List list, String fromWhere) {
        super();
        this.toolBox = toolBox;
        this.inflater = LayoutInflater.from(context);
        this.drugItems = list;
        // 首字母制作
        this.alphaIndexer = new HashMap();
        this.sections = new String[this.drugItems.size()];
        this.fromWhere = fromWhere;
        for (int i = 0; i < drugItems.size(); i++) {
            // 注意，这里要建立的事索引对应的关系，而不是内容和对应关系
            String currentStr = toolBox.getInitial(((DrugInfo) drugItems.get(i))
                    .getPinyin());
            if (!alphaIndexer.containsKey(currentStr)) {
                this.alphaIndexer.put(currentStr, i); // 这里只需要将对应的第一个索引放入就行
            }

        }
        Set sectionLetters = alphaIndexer.keySet();

        // sort the sectionList
        ArrayList sectionList = new ArrayList(sectionLetters);

        Collections.sort(sectionList);
        sections = new String[sectionList.size()];

        sectionList.toArray(sections);
        toolBox.fastScroller.setAlphaIndexer(alphaIndexer);
    }

    public int getCount() {
        // Any fromWhere other than "jibingku" counts drug items.
        return fromWhere.equals("jibingku") ? sicknessItems.size()
                : drugItems.size();
    }

    public Object getItem(int position) {
        return fromWhere.equals("jibingku") ? sicknessItems.get(position)
                : drugItems.get(position);
    }

    public long getItemId(int position) {
        return position;
    }

    public View getView(int position, View convertView, ViewGroup parent) {
        ListItemHolder holder;

        // On a reused row, the holder stored as the view's tag saves looking up both TextViews
        // again.
        if (convertView == null) {
            convertView = this.inflater.inflate(R.layout.list_item, null);
            holder = new ListItemHolder();

            holder.alphaView = (TextView) convertView.findViewById(R.id.alpha);
            holder.nameView = (TextView) convertView.findViewById(R.id.name);

            convertView.setTag(holder);
        } else {
            holder = (ListItemHolder) convertView.getTag();
        }
        // 绘制view的内容
        String currentStr;
        if (fromWhere.equals("jibingku")) {
            String name = ((DiseaseInfo) sicknessItems.get(position)).getName();
            holder.nameView.setText(name);
            currentStr = toolBox
                    .getInitial(((DiseaseInfo) sicknessItems.get(position))
                            .getPinyin());
        } else {
            String name1 = ((DrugInfo) drugItems.get(position)).getName();
            holder.nameView.setText(name1);
            currentStr = toolBox.getInitial(((DrugInfo) drugItems.get(position))
                    .getPinyin());
        }
        // Initial of the previous row, or a single space for row 0, so row 0 shows its header
        // unless getInitial itself returned a space.
        String previewStr = (position - 1) >= 0 ? (fromWhere.equals("jibingku") ? toolBox
                .getInitial(((DiseaseInfo) sicknessItems.get(position - 1))
                        .getPinyin())
                : toolBox.getInitial(((DrugInfo) drugItems.get(position - 1))
                        .getPinyin())) : " ";
        // For example, rows with initials A, A, B: row 0 shows A, row 1 hides its header, and row
        // 2 shows B.
        if (!previewStr.equals(currentStr)) {
            holder.alphaView.setVisibility(View.VISIBLE);
            holder.alphaView.setText(currentStr);
        } else {
            // GONE rather than INVISIBLE removes the header's space, so rows that repeat a letter
            // take no room for it.
            holder.alphaView.setVisibility(View.GONE);
        }
        return convertView;
    }

}
