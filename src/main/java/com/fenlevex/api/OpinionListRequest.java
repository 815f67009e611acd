/*
 * Loads the opinions for a target and, from the same response, the complaint names and a type
 * tree. parse reads Review items from OPINION.LIST, keeps COMPLAINT_LIST in complaints and builds
 * types from TYPE_LIST through parseTypeNode. getReviews and getReviewDetails hold data only after
 * parse has run.
 */
package com.fenlevex.api;

import com.fenlevex.api.ApiClient;
import com.fenlevex.api.RequestType;
import com.fenlevex.api.TypedApiRequest;
import com.fenlevex.common.utils.JsonHelper;
import com.fenlevex.data.KeyedName;
import com.fenlevex.data.chat.Review;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class OpinionListRequest extends TypedApiRequest {

	private List<KeyedName> complaints;
	private ArrayList<Map<String, Object>> types;

	public OpinionListRequest(String url) {
		setCancelled(true);
		requestType = RequestType.APIRequestTypeComments;
		this.url = "opinion";
		// A target of hotel:5 gives the key com.fenlevex.api..opinionhotel:5; a null target leaves
		// the key ending in opinion and sends FOR as an empty string.
		this.key = "com.fenlevex.api.." + this.url + (url != null ? url : "");
		this.params = ApiClient.commonParams();
		params.put("FOR", url == null ? "" : url);
	}

	@Override
	public Object parseResponse(Object response) {
		List<Review> items;
		items = parse(response);
		return items;
	}

	public List<Review> parse(Object response) {
		long beginTime = System.currentTimeMillis();


			// Here a missing OPINION yields null, unlike the empty object used by the hotel and
			// user requests, so the loaders below receive null in that case.
			JSONObject JSON_item = JsonHelper.getJSONObject((JSONObject) response, "OPINION", (JSONObject) null);
			List<Review> items = Review.loadList(JSON_item, "LIST");


			complaints = KeyedName.parseList(JSON_item, "COMPLAINT_LIST");

		JsonHelper.getBoolean((JSONObject) response, "AUTH_STATUS", false);

			try {
				// types is replaced before reading. A missing TYPE_LIST leaves it empty, a failure
				// part way keeps the roots read so far, and the reviews are returned either way.
				types = new ArrayList();
				JSONObject JSON_type_tree = ((JSONObject) response).getJSONObject("TYPE_LIST");
				JSONArray treeRootNodes = JSON_type_tree.getJSONArray("0");

				for (int i = 0; i < treeRootNodes.length(); i++) {
					JSONObject JSON_type_node = treeRootNodes.getJSONObject(i);
					types.add(parseTypeNode(JSON_type_tree, JSON_type_node));
				}

			} catch (JSONException e) {
				e.printStackTrace();
			}

		long diff = System.currentTimeMillis() - beginTime;
		com.b.a.a.a_2.c().a(new com.b.a.a.l("API PARSE IN MILLISECOND").a(key, diff));
		return items;
	}


	// Builds a type tree node; its LVL value names the array in the tree that holds its children.
	public Map<String, Object> parseTypeNode(JSONObject JSON_type_tree_lvl, JSONObject JSON_type_node) throws JSONException {
		Map<String, Object> node = new HashMap<String, Object>();

		// NAME and ID are required; if either is absent a JSONException ends the whole tree read
		// in parse.
		String nodeName = JSON_type_node.getString("NAME");
		String nodeId = JSON_type_node.getString("ID");
		String nodeLvl = null;
		if (JSON_type_node.has("LVL")) {
			nodeLvl = JSON_type_node.getString("LVL");
		}

		node.put("NAME", nodeName);
		node.put("ID", nodeId);
		node.put("LVL", nodeLvl);

		// For a tree {0:[{NAME:A,ID:1,LVL:1}], 1:[{NAME:B,ID:2}]}, A gets CHILD_LIST [B], while B
		// stores LVL null and gets no CHILD_LIST.
		if (nodeLvl != null) {
			ArrayList childrenList = new ArrayList();
			JSONArray itemsArr = JSON_type_tree_lvl.getJSONArray(nodeLvl);
			for (int i = 0; i < itemsArr.length(); i++) {
				JSONObject JSON_childNode = itemsArr.getJSONObject(i);
				childrenList.add(parseTypeNode(JSON_type_tree_lvl, JSON_childNode));
			}
			node.put("CHILD_LIST", childrenList);
		}

		return node;

	}

	/**
	 * Returns complaints as set by parse; null before parse has run.
	 */
	public List<KeyedName> getReviews() {
		return complaints;
	}

	/**
	 * Returns the type tree roots built by parse; null before parse has run.
	 */
	public ArrayList<Map<String, Object>> getReviewDetails() {
		return types;
	}
}
