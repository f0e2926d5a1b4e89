// Stand-in for the web services the app reads, which can't be had here: the YouTube Data API v3
// (www.googleapis.com/youtube/v3: videoCategories, videos, search), the search suggestions of
// suggestqueries.google.com, the comments feed of gdata.youtube.com and the thumbnails of
// i.ytimg.com. Every answer is computed from the catalogue at $STUB_DATA (default: catalogue.json
// beside this file). Serves http on port 80 and https on 443 (certificate from stubs/start).
'use strict';
const fs = require('fs');
const http = require('http');
const https = require('https');
const path = require('path');

const run = path.join(__dirname, '.run');
const data = JSON.parse(fs.readFileSync(process.env.STUB_DATA || path.join(__dirname, 'catalogue.json'), 'utf8'));
const channelTitle = id => (data.channels.find(c => c.id === id) || {}).title || '';
// A small solid grey PNG, the placeholder for every thumbnail.
const thumbnail = Buffer.from('iVBORw0KGgoAAAANSUhEUgAAABAAAAAJCAIAAAC0SDtlAAAAEklEQVR42mOYRyJgGNUwKDQAALX0CrCHqjiRAAAAAElFTkSuQmCC', 'base64');

function snippet(v) {
  return {
    publishedAt: v.publishedAt, channelId: v.channel, title: v.title, description: v.description,
    thumbnails: {medium: {url: 'https://i.ytimg.com/vi/' + v.id + '/mqdefault.jpg', width: 320, height: 180}},
    channelTitle: channelTitle(v.channel), categoryId: v.category
  };
}

function videoItem(v, parts) {
  const full = {
    snippet: snippet(v),
    contentDetails: {duration: v.duration},
    statistics: {viewCount: String(v.viewCount), likeCount: String(v.likeCount),
      dislikeCount: String(v.dislikeCount), favoriteCount: String(v.favoriteCount),
      commentCount: String(data.comments.filter(c => c.video === v.id).length)}
  };
  const item = {kind: 'youtube#video', id: v.id};
  parts.forEach(p => { if (full[p]) item[p] = full[p]; });
  return item;
}

// One page of items: pageToken "" is the first page; a token is the offset of its page.
function page(all, q) {
  const size = Number(q.get('maxResults')) || all.length || 1;
  const token = q.get('pageToken') || '';
  const start = token === '' ? 0 : /^CA[0-9]+$/.test(token) ? Number(token.slice(2)) : -1;
  if (start < 0 || (token !== '' && start >= all.length)) return null;
  const body = {pageInfo: {totalResults: all.length, resultsPerPage: size}, items: all.slice(start, start + size)};
  if (start + size < all.length) body.nextPageToken = 'CA' + (start + size);
  return body;
}

const words = s => s.toLowerCase().split(/\s+/).filter(w => w);
const byViews = (a, b) => b.viewCount - a.viewCount;

function youtube(route, q) {
  const key = q.get('key');
  if (!key || key === 'null') return [400, {error: {code: 400, message: 'API key not valid. Please pass a valid API key.'}}];
  const parts = (q.get('part') || '').split(',');
  let body;
  if (route === 'videoCategories') {
    body = {items: data.categories.map(c => ({kind: 'youtube#videoCategory', id: c.id,
      snippet: {title: c.title, assignable: c.assignable}}))};
  } else if (route === 'videos') {
    let list;
    if (q.get('chart') === 'mostPopular') {
      list = data.videos.filter(v => v.category === q.get('videoCategoryId')).sort(byViews);
    } else {
      list = (q.get('id') || '').split(',').map(id => data.videos.find(v => v.id === id)).filter(v => v);
    }
    body = page(list.map(v => videoItem(v, parts)), q);
  } else if (route === 'search') {
    let list = [];
    if (q.get('q') !== null) {
      const ws = words(q.get('q'));
      list = data.videos.filter(v => ws.every(w => (v.title + ' ' + v.description).toLowerCase().includes(w)));
    } else if (q.get('channelId') !== null) {
      list = data.videos.filter(v => v.channel === q.get('channelId'))
        .sort((a, b) => b.publishedAt.localeCompare(a.publishedAt));
    } else if (q.get('relatedToVideoId') !== null) {
      const video = data.videos.find(v => v.id === q.get('relatedToVideoId'));
      list = video ? data.videos.filter(v => v.category === video.category && v !== video) : [];
    }
    body = page(list.map(v => ({kind: 'youtube#searchResult', id: {kind: 'youtube#video', videoId: v.id},
      snippet: snippet(v)})), q);
  } else {
    return [404, {error: {code: 404, message: 'Not Found'}}];
  }
  if (!body) return [400, {error: {code: 400, message: 'The request specifies an invalid page token.'}}];
  return [200, body];
}

function suggestions(q) {
  const prefix = (q.get('q') || '').toLowerCase();
  const titles = [...new Set(data.videos.map(v => v.title))].filter(t =>
    t.toLowerCase().startsWith(prefix) || words(t).some(w => w.startsWith(prefix))).slice(0, 10);
  const attr = s => s.replace(/&/g, '&amp;').replace(/"/g, '&quot;').replace(/</g, '&lt;');
  return '<?xml version="1.0"?><toplevel>' + titles.map(t =>
    '<CompleteSuggestion><suggestion data="' + attr(t) + '"/></CompleteSuggestion>').join('') + '</toplevel>';
}

function comments(videoId, q) {
  const all = data.comments.filter(c => c.video === videoId)
    .sort((a, b) => b.published.localeCompare(a.published));
  const start = (Number(q.get('start-index')) || 1) - 1;
  const max = Number(q.get('max-results')) || 25;
  const feed = {id: {$t: 'comments:' + videoId}};
  const entries = all.slice(start, start + max).map(c => ({
    title: {$t: c.text}, content: {$t: c.text}, published: {$t: c.published}, author: [{name: {$t: c.author}}]
  }));
  if (entries.length) feed.entry = entries;
  return {version: '1.0', encoding: 'UTF-8', feed: feed};
}

function handle(req, res) {
  const url = new URL(req.url, 'http://' + (req.headers.host || 'localhost'));
  const q = url.searchParams;
  let m;
  const send = (status, type, body) => {
    res.writeHead(status, {'Content-Type': type});
    res.end(body);
  };
  const json = ([status, body]) => send(status, 'application/json; charset=UTF-8', JSON.stringify(body));
  if ((m = url.pathname.match(/^\/youtube\/v3\/(\w+)$/))) {
    json(youtube(m[1], q));
  } else if (url.pathname === '/complete/search') {
    send(200, 'text/xml; charset=UTF-8', suggestions(q));
  } else if ((m = url.pathname.match(/^\/feeds\/api\/videos\/([^/]+)\/comments$/))) {
    json([200, comments(m[1], q)]);
  } else if (/^\/vi\/[^/]+\/\w+\.jpg$/.test(url.pathname)) {
    send(200, 'image/png', thumbnail);
  } else {
    json([404, {error: {code: 404, message: 'Not Found'}}]);
  }
}

http.createServer(handle).listen(80);
https.createServer({key: fs.readFileSync(path.join(run, 'key.pem')), cert: fs.readFileSync(path.join(run, 'cert.pem'))}, handle)
  .listen(443);
