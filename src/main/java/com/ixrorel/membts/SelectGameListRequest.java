/*
 * Background task that produces a JSON game list. doInBackground ignores its parameters and
 * returns a fixed string whose "response" array holds objects with gameName, gameUrl and
 * gameLogoResource fields. onPreExecute stores a request address in querySql before the background
 * step runs, while onProgressUpdate and onPostExecute only defer to AsyncTask.
 */
package com.ixrorel.membts;

import android.os.AsyncTask;

public class SelectGameListRequest extends AsyncTask<String, Void, String> {
	private String querySql;
	
	@Override
	protected void onPreExecute() {	
		querySql = "http://10.0.2.2:80/SelectMovieList.php";
	}
	
	@Override
	protected String doInBackground(String... params) {
		try{
			String data  = "";
			
			// Fixed game list returned instead of a server response
			data = data + "{\"response\":[{\"gameName\":\"Memory Game with Masterpieces\",\"gameUrl\":\"https://play.google.com/store/apps/details?id=com.ixrorel.megma\",\"gameLogoResource\":\"lisa\"},"
					+ "{\"gameName\":\"Memory Game with Masterpieces - Light\",\"gameUrl\":\"https://play.google.com/store/apps/details?id=com.ixrorel.megmalt\",\"gameLogoResource\":\"lisa\"},"
					+ "{\"gameName\":\"Memory Game with BlackPink\",\"gameUrl\":\"https://play.google.com/store/apps/details?id=com.ixrorel.memblpk\",\"gameLogoResource\":\"blackpink\"}]}";
			// trim strips this newline again, so the returned string ends at the closing brace.
			data = data + "\n";
			return data.trim();
		}catch (Exception e) {
			e.printStackTrace();
		}
		// Reached only if building the string throws.
		return null;
	}
	
	@Override
	public void onProgressUpdate(Void... progress) {
		super.onProgressUpdate(progress);
	}
	
	@Override
	public void onPostExecute(String result) {
		
		super.onPostExecute(result);
	}
}
