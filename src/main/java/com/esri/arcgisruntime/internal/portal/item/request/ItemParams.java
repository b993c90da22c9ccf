/*
 * Turns a portal item's properties into name-value request parameters for an add or an update.
 * Text properties go through addParam, and tag and keyword lists are first joined with join. The
 * extent is written as four comma-separated numbers. Set values are always sent.
 */
package com.esri.arcgisruntime.internal.portal.item.request;

import com.esri.arcgisruntime.geometry.Envelope;
import com.esri.arcgisruntime.internal.net.RequestParam;
import com.esri.arcgisruntime.internal.net.message.NameValueParam;
import com.esri.arcgisruntime.portal.PortalItem;

import java.util.List;

/**
 * The item properties sent with an item add or update.
 */
final class ItemParams {

	private ItemParams() {
	}

	/**
	 * @param isUpdate true for an update, which sends empty values for unset properties so that the
	 *                 portal clears them (clearEmptyFields); an add sends only the set properties
	 */
	static void addItemParams(List<RequestParam> params, PortalItem item, boolean isUpdate) {
		addParam(params, "title", item.getTitle(), isUpdate);
		addParam(params, "description", item.getDescription(), isUpdate);
		addParam(params, "snippet", item.getSnippet(), isUpdate);
		// An empty tag list joins to an empty string, which addParam treats as unset.
		addParam(params, "tags", join(item.getTags()), isUpdate);
		addParam(params, "typeKeywords", join(item.getTypeKeywords()), isUpdate);
		addParam(params, "accessInformation", item.getAccessInformation(), isUpdate);
		addParam(params, "licenseInfo", item.getTermsOfUse(), isUpdate);
		addParam(params, "culture", item.getCulture(), isUpdate);
		Envelope extent = item.getExtent();
		// An empty envelope counts as no extent, so an update clears it and an add leaves it out.
		if (extent != null && !extent.isEmpty()) {
			params.add(new NameValueParam("extent", extent.getXMin() + "," + extent.getYMin() + ","
					+ extent.getXMax() + "," + extent.getYMax()));
		} else if (isUpdate) {
			params.add(new NameValueParam("extent", ""));
		}
	}

	/**
	 * Null and empty strings count alike as unset: an add skips them, and an update sends an empty
	 * value.
	 */
	private static void addParam(List<RequestParam> params, String name, String value, boolean isUpdate) {
		if (value != null && !value.isEmpty()) {
			params.add(new NameValueParam(name, value));
		} else if (isUpdate) {
			params.add(new NameValueParam(name, ""));
		}
	}

	private static String join(List<String> values) {
		if (values == null) {
			return null;
		}
		StringBuilder builder = new StringBuilder();
		for (String value : values) {
			// The comma goes before every value but the first, so ["a","b"] gives "a,b" and ["a"]
			// gives "a".
			if (builder.length() > 0) {
				builder.append(',');
			}
			builder.append(value);
		}
		return builder.toString();
	}
}
