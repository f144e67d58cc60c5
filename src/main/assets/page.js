// Shared by the story and comment pages. The app calls the size functions once a page has loaded.
function setSize(px) {
	document.body.style.fontSize = px + 'px';
}
function showSuperBigSize() { setSize(22); }
function showBigSize() { setSize(19); }
function showMidSize() { setSize(16); }
function showSmallSize() { setSize(14); }

function text(s) {
	var div = document.createElement('div');
	div.textContent = s;
	return div.innerHTML;
}

// Story page: reads the story from the "news" interface; a tap on an image opens it.
function showNews() {
	document.getElementById('title').innerHTML = text(news.getTitle());
	document.getElementById('meta').innerHTML = text(news.getEditor() + '  ' + news.getPostdate());
	var content = document.getElementById('content');
	content.innerHTML = news.getContent();
	var images = content.getElementsByTagName('img');
	for (var i = 0; i < images.length; i++) {
		images[i].onclick = function () { news.setImages(this.src); };
	}
}

// Comment page: lists the comments from the "comments" interface and reports their count. A
// reply remembers the comment's id until the next Post.
var replyId = 0;
function showComments() {
	var data = JSON.parse(comments.gcs());
	comments.UpdateCommentsCount(data.count);
	var html = '';
	for (var i = 0; i < data.comments.length; i++) {
		var c = data.comments[i];
		html += '<div class="c"><div class="meta">' + text(c.name + '  ' + c.postdate) + '</div>'
			+ '<div>' + text(c.content) + '</div><div class="meta">'
			+ '<a onclick="reply(' + c.id + ')">回复</a> '
			+ '<a onclick="vote(' + c.id + ',\'support\')">支持(' + c.support + ')</a> '
			+ '<a onclick="vote(' + c.id + ',\'against\')">反对(' + c.against + ')</a></div></div>';
	}
	document.getElementById('list').innerHTML = html || '暂无评论';
}
function reply(id) {
	replyId = id;
	comments.ShowCommentButton();
}
function vote(id, act) {
	comments.PostVote(id, act);
	comments.ShowInfo('已提交');
}
function Post(content) {
	comments.Post(replyId, encodeURIComponent(content));
	replyId = 0;
}
